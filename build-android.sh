#!/usr/bin/env bash
# Does what Android's own build tools would, for Maven (pom.xml runs it before compiling):
# builds the database asset from src/main/sql with the sqlite3 CLI, puts each AAR's classes on
# the class path, and has aapt v1 make the resource package (target/nandanocnic.ap_) and every R.
set -euo pipefail
T=target
rm -rf $T/aar $T/assets $T/generated-sources/r
mkdir -p $T/aar $T/assets/databases $T/generated-sources/r $T/classes
sqlite3 $T/assets/databases/edpro212013 < src/main/sql/edpro212013.sql

res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/nandanocnic.ap_

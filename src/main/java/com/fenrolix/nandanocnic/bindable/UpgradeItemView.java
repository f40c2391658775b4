/*
 * List row for one UpgradeItem in a smartadapters list: the library inflates item_upgrade
 * vertically, onViewInflated looks the three views up once, and bind fills them for each item and
 * wires the button. A tap reports an action code through notifyItemAction for the list's listener
 * to handle.
 */
package com.fenrolix.nandanocnic.bindable;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrolix.nandanocnic.R;
import com.fenrolix.nandanocnic.model.UpgradeItem;

import io.nlopez.smartadapters.views.BindableLinearLayout;

/**
 * Row of the upgrade list: the upgrade's name and price, and a button that sends view event 1
 * (buy) while the upgrade is not owned and 2 (download) once it is.
 */
public class UpgradeItemView extends BindableLinearLayout<UpgradeItem> {

    private TextView name;
    private TextView price;
    private Button action;

    public UpgradeItemView(Context context) {
        super(context);
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_upgrade;
    }

    @Override
    public void onViewInflated() {
        name = (TextView) findViewById(R.id.tv_upgrade_name);
        price = (TextView) findViewById(R.id.tv_upgrade_price);
        action = (Button) findViewById(R.id.btn_upgrade_action);
    }

    @Override
    public void bind(final UpgradeItem item) {
        name.setText(item.getName());
        price.setText(item.getPrice());
        action.setText(item.isPurchased() ? R.string.download : R.string.buy);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPurchased is read at tap time, not at bind time, so an item marked purchased
                // after binding already sends 2 even while the label still reads buy.
                notifyItemAction(item.isPurchased() ? 2 : 1);
            }
        });
    }
}

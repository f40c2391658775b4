-- The app's database: the schema that DatabaseHelper reads and writes, and a small invented
-- sample in Spanish. The build turns it into the asset databases/edpro212013 with sqlite3.
BEGIN TRANSACTION;

CREATE TABLE ZLIBRO (ZID INTEGER PRIMARY KEY, ZTITULO TEXT, ZSUBTITULO TEXT);
INSERT INTO ZLIBRO VALUES
 (1, 'NANDA-I', 'Diagnósticos'),
 (2, 'NIC', 'Intervenciones'),
 (3, 'NOC', 'Resultados'),
 (4, 'VÍNCULOS NNN', 'Interrelaciones');

-- NANDA-I
CREATE TABLE nandadiagnosticos_riesgo (IdDiagnostico INTEGER PRIMARY KEY, TituloDiagnostico TEXT,
 DescDiagnostico TEXT, Observacion TEXT, IdNecesidad INTEGER, IdPatron INTEGER, riesgo INTEGER);
INSERT INTO nandadiagnosticos_riesgo VALUES
 (11, 'DESCANSO NOCTURNO INSUFICIENTE', 'Horas de sueño por debajo de las que la persona necesita para recuperarse.', 'Valorar junto al diario de sueño de la última semana.', 1, 1, 0),
 (25, 'INGESTA DE LÍQUIDOS ESCASA', 'Aporte diario de agua y bebidas menor que las pérdidas.', '', 2, 2, 0),
 (38, 'RIESGO DE CAÍDA EN EL DOMICILIO', 'Vulnerabilidad a caer dentro del hogar, que puede causar daño físico.', '', 3, 3, 1),
 (47, 'RIESGO DE DESHIDRATACIÓN', 'Vulnerabilidad a perder más líquido del que se toma.', '', 2, 2, 1),
 (230, 'CONOCIMIENTO ESCASO DEL TRATAMIENTO', 'Falta de información para seguir el tratamiento indicado.', '', 0, 0, 0);

CREATE TABLE nandafactores (IdDiagnostico INTEGER, IdTipo INTEGER, Grupo TEXT, TituloFactor TEXT);
INSERT INTO nandafactores VALUES
 (11, 1, '0', 'Se despierta varias veces cada noche'),
 (11, 1, '0', 'Refiere cansancio al levantarse'),
 (11, 1, '1', 'Bosteza a menudo durante el día'),
 (11, 1, '1', 'Irritabilidad por la tarde'),
 (11, 2, '0', 'Ruido en la habitación'),
 (11, 2, '2', 'Turnos de trabajo cambiantes'),
 (25, 1, '0', 'Mucosa oral seca'),
 (25, 1, '0', 'Orina concentrada'),
 (25, 2, '2', 'Acceso limitado al agua'),
 (38, 3, '0', 'Suelo resbaladizo'),
 (38, 3, '3', 'Alteración del equilibrio'),
 (38, 3, '3', 'Toma varios fármacos sedantes'),
 (47, 3, '0', 'Vómitos repetidos'),
 (47, 3, '2', 'Temperatura ambiental elevada'),
 (230, 1, '0', 'Pregunta varias veces por la misma pauta'),
 (230, 2, '0', 'Información escrita poco clara');

CREATE TABLE nandagruposfactores (IdGrupo INTEGER PRIMARY KEY, TituloGrupo TEXT);
INSERT INTO nandagruposfactores VALUES (1, 'Durante el día'), (2, 'Factores del entorno'), (3, 'Factores fisiológicos');

CREATE TABLE nandanecesidades (IdNecesidad INTEGER PRIMARY KEY, TituloNecesidad TEXT);
INSERT INTO nandanecesidades VALUES (1, 'Dormir y descansar'), (2, 'Comer y beber'), (3, 'Evitar los peligros');

CREATE TABLE nandapatrones (IdPatron INTEGER PRIMARY KEY, TituloPatron TEXT);
INSERT INTO nandapatrones VALUES (1, 'Sueño y descanso'), (2, 'Nutrición y líquidos'), (3, 'Cuidado de la propia salud');

CREATE TABLE nandaclasificaciones (IdDiagnostico INTEGER, IdDominio INTEGER, IdClase INTEGER);
INSERT INTO nandaclasificaciones VALUES (11, 1, 1), (11, 1, 2), (25, 2, 1), (38, 3, 1), (47, 2, 1), (230, 4, 1);

CREATE TABLE nandadominios (IdDominio INTEGER PRIMARY KEY, TituloDominio TEXT);
INSERT INTO nandadominios VALUES (1, 'Descanso y energía'), (2, 'Nutrición e hidratación'), (3, 'Entorno seguro'), (4, 'Aprendizaje');

-- IdClase is the row id; nandaclasificaciones names a class by NumClase within its domain.
CREATE TABLE nandaclases (IdClase INTEGER PRIMARY KEY, NumClase INTEGER, IdDominio INTEGER, TituloClase TEXT);
INSERT INTO nandaclases VALUES
 (1, 1, 1, 'Sueño'), (2, 2, 1, 'Energía diaria'), (3, 1, 2, 'Líquidos'),
 (4, 1, 3, 'Prevención de lesiones'), (5, 1, 4, 'Comprensión del tratamiento');

-- NIC
CREATE TABLE nicintervenciones (IdIntervencion INTEGER PRIMARY KEY, TituloIntervencion TEXT, DescIntervencion TEXT);
INSERT INTO nicintervenciones VALUES
 (1101, 'HIGIENE DEL DESCANSO', 'Ayudar a ordenar los horarios y el entorno para dormir mejor.'),
 (1102, 'CONTROL DE LÍQUIDOS EN CASA', 'Vigilar y ajustar lo que la persona bebe y pierde cada día.'),
 (1103, 'ADAPTACIÓN DEL HOGAR', 'Cambiar el entorno doméstico para reducir los peligros.'),
 (1104, 'EDUCACIÓN SOBRE LA MEDICACIÓN', 'Enseñar la pauta, los efectos y los cuidados de cada fármaco.'),
 (1105, 'VIGILANCIA DE SIGNOS DE ALARMA', 'Observar y registrar los cambios que piden actuar pronto.');

CREATE TABLE nicactividades (IdActividad INTEGER, IdIntervencion INTEGER, TituloActividad TEXT);
INSERT INTO nicactividades VALUES
 (1, 1101, 'Acordar una hora fija para acostarse'),
 (2, 1101, 'Reducir la luz y el ruido de la habitación'),
 (3, 1101, 'Evitar el café por la tarde'),
 (1, 1102, 'Anotar los vasos de agua que toma'),
 (2, 1102, 'Ofrecer bebida cada dos horas'),
 (1, 1103, 'Retirar las alfombras sueltas'),
 (2, 1103, 'Colocar asideros en el baño'),
 (1, 1104, 'Explicar para qué sirve cada fármaco'),
 (2, 1104, 'Entregar la pauta por escrito'),
 (1, 1105, 'Tomar la temperatura dos veces al día'),
 (2, 1105, 'Avisar si aparece mareo o confusión');

CREATE TABLE nicclasificaciones (IdIntervencion INTEGER, IdCampo INTEGER, IdClase INTEGER);
INSERT INTO nicclasificaciones VALUES (1101, 1, 1), (1102, 1, 4), (1103, 2, 2), (1104, 3, 3), (1105, 2, 2);

CREATE TABLE niccampos (IdCampo INTEGER PRIMARY KEY, TituloCampo TEXT);
INSERT INTO niccampos VALUES (1, 'Fisiológico básico'), (2, 'Seguridad'), (3, 'Conductual');

CREATE TABLE nicclases (IdClase INTEGER PRIMARY KEY, Letra TEXT, TituloClase TEXT);
INSERT INTO nicclases VALUES (1, 'F', 'Ayuda al autocuidado'), (2, 'V', 'Control de riesgos'), (3, 'S', 'Educación del paciente'), (4, 'N', 'Control de líquidos');

CREATE TABLE nicespecialidades (IdEspe INTEGER PRIMARY KEY, Especialidad TEXT);
INSERT INTO nicespecialidades VALUES (1, 'Atención primaria'), (2, 'Geriatría'), (3, 'Pediatría');

CREATE TABLE nicconespecialidades (CodigoNIC INTEGER, IdEspe INTEGER);
INSERT INTO nicconespecialidades VALUES (1101, 1), (1101, 2), (1102, 2), (1102, 3), (1103, 2), (1104, 1), (1105, 1);

-- NOC
CREATE TABLE nocresultados (IdResultado INTEGER PRIMARY KEY, TituloResultado TEXT, DescResultado TEXT,
 IdDominio INTEGER, IdClase INTEGER, IdPatron INTEGER);
INSERT INTO nocresultados VALUES
 (2101, 'CALIDAD DEL DESCANSO', 'Grado en que el descanso permite recuperar la energía.', 1, 1, 1),
 (2102, 'EQUILIBRIO DE LÍQUIDOS', 'Balance entre el agua que se toma y la que se pierde.', 2, 2, 2),
 (2103, 'CONDUCTA DE PREVENCIÓN DE CAÍDAS', 'Acciones de la persona para no caerse.', 3, 3, 3),
 (2104, 'CONOCIMIENTO DE LA MEDICACIÓN', 'Comprensión de la pauta y de los efectos de los fármacos.', 3, 4, 3);

CREATE TABLE nocindicadores (IdIndicador INTEGER, IdResultado INTEGER, TituloIndicador TEXT, IdEscala INTEGER);
INSERT INTO nocindicadores VALUES
 (210101, 2101, 'Horas de sueño seguidas', 1),
 (210102, 2101, 'Sensación de descanso al despertar', 1),
 (210201, 2102, 'Ingesta diaria de agua', 2),
 (210202, 2102, 'Hidratación de la piel', 1),
 (210301, 2103, 'Retira los obstáculos del suelo', 3),
 (210302, 2103, 'Usa calzado cerrado', 3),
 (210401, 2104, 'Describe la pauta de la medicación', 4),
 (210402, 2104, 'Nombra los efectos adversos', 4);

CREATE TABLE nocescalas (IdEscala INTEGER PRIMARY KEY, LetraEscala TEXT, TituloEscala TEXT);
INSERT INTO nocescalas VALUES (1, 'a', 'De muy alterado a normal'), (2, 'b', 'De gran desviación a ninguna'), (3, 'm', 'De nunca a siempre'), (4, 'u', 'De ninguno a completo');

CREATE TABLE nocdominios (IdDominio INTEGER PRIMARY KEY, TituloDominio TEXT);
INSERT INTO nocdominios VALUES (1, 'Salud funcional'), (2, 'Salud fisiológica'), (3, 'Conocimiento y conducta');

CREATE TABLE nocclases (IdClase INTEGER PRIMARY KEY, Letra TEXT, TituloClase TEXT);
INSERT INTO nocclases VALUES (1, 'A', 'Energía'), (2, 'G', 'Líquidos y electrolitos'), (3, 'T', 'Control del riesgo'), (4, 'S', 'Conocimientos de salud');

CREATE TABLE nocespecialidades (IdEspe INTEGER PRIMARY KEY, Especialidad TEXT);
INSERT INTO nocespecialidades VALUES (1, 'Atención primaria'), (2, 'Geriatría'), (3, 'Salud mental');

CREATE TABLE nocconespecialidades (CodigoNOC INTEGER, IdEspe INTEGER);
INSERT INTO nocconespecialidades VALUES (2101, 1), (2101, 3), (2102, 2), (2103, 2), (2104, 1);

-- Links. Priorities: 1 Principal, 2 Sugerida, 3 Opcional, 4 Provisional, 5 asociado a la
-- etiqueta, 6 asociado a factores relacionados o de riesgo, 7 asociado a factores de riesgo.
CREATE TABLE prioridades (IdPrioridad INTEGER PRIMARY KEY);
INSERT INTO prioridades VALUES (1), (2), (3), (4), (5), (6), (7);

CREATE TABLE nandanic_5 (IdDiagnostico INTEGER, IdIntervencion INTEGER, IdPrioridad INTEGER);
INSERT INTO nandanic_5 VALUES
 (11, 1101, 1), (11, 1105, 2), (11, 1104, 3), (11, 1102, 4), (11, 1103, 6),
 (25, 1102, 1), (25, 1105, 2), (38, 1103, 1), (38, 1105, 6), (230, 1104, 1);

CREATE TABLE nandanoc_3 (IdDiagnostico INTEGER, IdResultado INTEGER, IdPrioridad INTEGER);
INSERT INTO nandanoc_3 VALUES
 (11, 2101, 1), (11, 2104, 2), (11, 2102, 3), (11, 2103, 4), (11, 2102, 5), (11, 2103, 7),
 (25, 2102, 1), (38, 2103, 1), (230, 2104, 1);

CREATE TABLE nicnoc_2 (IdIntervencion INTEGER, IdResultado INTEGER, IdPrioridad INTEGER);
INSERT INTO nicnoc_2 VALUES (1101, 2101, 1), (1102, 2102, 1), (1105, 2102, 2), (1103, 2103, 1), (1105, 2103, 2), (1104, 2104, 1);

CREATE TABLE interrelaciones_no_riesgo (IdDiagnostico INTEGER, IdResultado INTEGER, IdIntervencion INTEGER, IdPrioridad INTEGER);
INSERT INTO interrelaciones_no_riesgo VALUES
 (11, 2101, 1101, 1), (11, 2101, 1105, 2), (11, 2102, 1102, 1),
 (25, 2102, 1102, 1), (25, 2102, 1105, 2), (230, 2104, 1104, 1);

CREATE TABLE interrelaciones_riesgo_nic_2 (IdDiagnostico INTEGER, IdIntervencion INTEGER, IdPrioridad INTEGER);
INSERT INTO interrelaciones_riesgo_nic_2 VALUES (38, 1103, 6), (38, 1105, 6), (47, 1102, 6);

CREATE TABLE interrelaciones_riesgo_noc_2 (IdDiagnostico INTEGER, IdResultado INTEGER, IdPrioridad INTEGER);
INSERT INTO interrelaciones_riesgo_noc_2 VALUES (38, 2103, 6), (38, 2104, 5), (47, 2102, 5);

-- Medical diagnoses and their NOC and NIC links
CREATE TABLE vinculosmed (id_med INTEGER PRIMARY KEY, nombre_med TEXT, definicion_med TEXT);
INSERT INTO vinculosmed VALUES
 (1, 'HIPERTENSIÓN ARTERIAL', 'Presión arterial mantenida por encima de los valores normales.'),
 (2, 'GASTROENTERITIS AGUDA', 'Inflamación del tubo digestivo con vómitos y diarrea.'),
 (3, 'INSOMNIO CRÓNICO', 'Dificultad para iniciar o mantener el sueño durante meses.');

CREATE TABLE vinculosmed_noc_nic (id_diag INTEGER, id_noc INTEGER, id_intervencion INTEGER, prioridad INTEGER);
INSERT INTO vinculosmed_noc_nic VALUES
 (1, 2104, 1104, 1), (1, 2104, 1105, 2), (1, 2101, 1101, 1),
 (2, 2102, 1102, 1), (2, 2102, 1105, 2), (3, 2101, 1101, 1), (3, 2101, 1104, 2);

-- The user's own data
CREATE TABLE favoritos (id_libro INTEGER, id_codigo INTEGER, estado INTEGER);
CREATE TABLE comentarios (id INTEGER PRIMARY KEY, id_libro INTEGER, id_codigo INTEGER, comentario TEXT, estado INTEGER);

COMMIT;

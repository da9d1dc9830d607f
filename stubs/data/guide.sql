-- Stand-in destination guide for the stand-in server (stubs/server): the SQLite file behind a
-- Guide.dbFileUrl, with the tables services/GuideRepository reads (utb_GuideIndex, utb_Guide, utb_POI).
-- GEO rows are menus/articles (children via RefClassId); a class whose rows are POI lists places.
-- Made with:  cd stubs/data && python3 -c "import sqlite3; sqlite3.connect('files/lisbon-guide.sqlite').executescript(open('guide.sql').read())"
-- (guide-porto.sql makes files/porto-guide.sqlite the same way; it reuses this schema.)

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE utb_GuideIndex (TopClassId TEXT, TopClassName TEXT, RefClassId TEXT, RefClassName TEXT,
    ClassId TEXT, ClassName TEXT, LevelNbr INTEGER, SequenceNbr INTEGER);
CREATE TABLE utb_Guide (ClassId TEXT, RefClassId TEXT, PoiPlaceKey INTEGER, GeoPlaceKey INTEGER,
    RowType TEXT, TopClassId TEXT, LevelNbr INTEGER, SequenceNbr INTEGER, Content TEXT);
CREATE TABLE utb_POI (ClassId TEXT, PoiPlaceKey INTEGER, GeoPlaceKey INTEGER, PoiName TEXT,
    Latitude TEXT, Longitude TEXT, GeoDisplay TEXT, Address1 TEXT, Address2 TEXT, ZipCode TEXT,
    CostRate1 INTEGER, CostRate2 INTEGER, FeesDetail TEXT, ResvDetail TEXT, Phone TEXT, Tollfree TEXT,
    Fax TEXT, DressCode TEXT, PmtAccept TEXT, PmtAcceptDetail TEXT, Comments TEXT, ResvPolicy TEXT,
    Website TEXT, HrsOper TEXT, ShortDesc TEXT);

INSERT INTO utb_GuideIndex VALUES
 ('LIS', 'Lisbon', NULL,      NULL,            'LIS',         'Lisbon',         1, 1),
 ('LIS', 'Lisbon', 'LIS',     'Lisbon',        'LIS-OVW',     'Overview',       2, 1),
 ('LIS', 'Lisbon', 'LIS',     'Lisbon',        'LIS-HIS',     'History',        2, 2),
 ('LIS', 'Lisbon', 'LIS',     'Lisbon',        'LIS-NBH',     'Neighbourhoods', 2, 3),
 ('LIS', 'Lisbon', 'LIS-NBH', 'Neighbourhoods', 'LIS-NBH-ALF', 'Alfama',         3, 1),
 ('LIS', 'Lisbon', 'LIS-NBH', 'Neighbourhoods', 'LIS-NBH-BEL', 'Belem',          3, 2),
 ('LIS', 'Lisbon', 'LIS',     'Lisbon',        'LIS-DIN',     'Restaurants',    2, 4),
 ('LIS', 'Lisbon', 'LIS',     'Lisbon',        'LIS-SIG',     'Sights',         2, 5);

INSERT INTO utb_Guide VALUES
 ('LIS',         NULL,      0,    100, 'GEO', 'LIS', 1, 1,  '<p>Lisbon spreads over seven hills above the Tagus estuary.</p>'),
 ('LIS-OVW',     'LIS',     0,    100, 'GEO', 'LIS', 2, 1,  '<h2>Overview</h2><p>Mild winters, steep streets and trams: wear good shoes.</p>'),
 ('LIS-HIS',     'LIS',     0,    100, 'GEO', 'LIS', 2, 2,  '<h2>History</h2><p>Rebuilt on a grid after the earthquake of 1755.</p>'),
 ('LIS-NBH',     'LIS',     0,    100, 'GEO', 'LIS', 2, 3,  '<p>Each quarter has its own character.</p>'),
 ('LIS-NBH-ALF', 'LIS-NBH', 0,    101, 'GEO', 'LIS', 3, 1,  '<h2>Alfama</h2><p>The oldest quarter: narrow lanes and fado houses.</p>'),
 ('LIS-NBH-BEL', 'LIS-NBH', 0,    102, 'GEO', 'LIS', 3, 2,  '<h2>Belem</h2><p>Riverside monuments and custard tarts.</p>'),
 ('LIS-DIN',     'LIS',     5001, 100, 'POI', 'LIS', 2, 41, '<p>Grilled fish and a small terrace.</p>'),
 ('LIS-DIN',     'LIS',     5002, 100, 'POI', 'LIS', 2, 42, '<p>Tasting menu of regional dishes.</p>'),
 ('LIS-SIG',     'LIS',     5101, 102, 'POI', 'LIS', 2, 51, '<p>Fortified tower at the river mouth.</p>'),
 ('LIS-SIG',     'LIS',     5102, 101, 'POI', 'LIS', 2, 52, '<p>Castle walls with views over the city.</p>');

INSERT INTO utb_POI VALUES
 ('LIS-DIN', 5001, 100, 'Taberna do Largo', '38.7110', '-9.1420', 'Lisbon, Portugal', 'Rua das Flores 12', NULL, '1200-195',
  2, 3, 'Mains 14-22 EUR', 'Book a day ahead', '+351 21 000 0001', NULL, NULL, 'Casual', 'Cards', 'Visa, Mastercard',
  'Ask for the terrace.', 'Reservations recommended', 'taberna-do-largo.example', '12:00-23:00', 'Seafood tavern'),
 ('LIS-DIN', 5002, 100, 'Mesa Alta', '38.7075', '-9.1365', 'Lisbon, Portugal', 'Rua Augusta 80', '2nd floor', '1100-053',
  3, 4, 'Tasting menu 65 EUR', 'Online or by phone', '+351 21 000 0002', NULL, NULL, 'Smart casual', 'Cards', 'All major cards',
  NULL, 'Reservations required', 'mesa-alta.example', '19:00-23:30', 'Regional tasting menu'),
 ('LIS-SIG', 5101, 102, 'Belem Tower', '38.6916', '-9.2160', 'Lisbon, Portugal', 'Avenida Brasilia', NULL, '1400-038',
  1, 1, 'Entry 8 EUR', NULL, '+351 21 000 0003', NULL, NULL, NULL, 'Cards, cash', NULL,
  'Closed on Mondays.', NULL, 'belem-tower.example', '10:00-17:30', '16th-century riverside tower'),
 ('LIS-SIG', 5102, 101, 'Castle of Sao Jorge', '38.7139', '-9.1335', 'Lisbon, Portugal', 'Rua de Santa Cruz do Castelo', NULL, '1100-129',
  1, 2, 'Entry 15 EUR', NULL, '+351 21 000 0004', NULL, NULL, NULL, 'Cards, cash', NULL,
  NULL, NULL, 'castle.example', '09:00-18:00', 'Hilltop castle');

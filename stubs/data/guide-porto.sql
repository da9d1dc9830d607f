-- Stand-in destination guide (Porto) for the stand-in server: same tables as guide.sql.
-- Made with:  cd stubs/data && python3 -c "import sqlite3; c=sqlite3.connect('files/porto-guide.sqlite'); c.executescript(open('guide.sql').read().split('INSERT INTO utb_GuideIndex')[0]); c.executescript(open('guide-porto.sql').read())"

INSERT INTO utb_GuideIndex VALUES
 ('OPO', 'Porto', NULL,  NULL,    'OPO',     'Porto',    1, 1),
 ('OPO', 'Porto', 'OPO', 'Porto', 'OPO-OVW', 'Overview', 2, 1),
 ('OPO', 'Porto', 'OPO', 'Porto', 'OPO-SIG', 'Sights',   2, 2);

INSERT INTO utb_Guide VALUES
 ('OPO',     NULL,  0,    200, 'GEO', 'OPO', 1, 1,  '<p>Porto climbs the steep north bank of the Douro.</p>'),
 ('OPO-OVW', 'OPO', 0,    200, 'GEO', 'OPO', 2, 1,  '<h2>Overview</h2><p>Port wine cellars line the far bank in Gaia.</p>'),
 ('OPO-SIG', 'OPO', 6001, 200, 'POI', 'OPO', 2, 21, '<p>Colourful riverside houses and cafes.</p>');

INSERT INTO utb_POI VALUES
 ('OPO-SIG', 6001, 200, 'Ribeira', '41.1405', '-8.6130', 'Porto, Portugal', 'Cais da Ribeira', NULL, '4050-510',
  1, 1, NULL, NULL, '+351 22 000 0001', NULL, NULL, NULL, NULL, NULL,
  NULL, NULL, 'ribeira.example', 'Always open', 'Riverside quarter');

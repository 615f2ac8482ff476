-- The school database that LocationDatabaseHelper copies from R.raw.locationschool.
PRAGMA user_version = 1;

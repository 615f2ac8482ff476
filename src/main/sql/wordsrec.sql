-- The word database that WordDatabase copies from R.raw.wordsrec at first start.
PRAGMA user_version = 20;

/*
 * Loads a raw resource of comma-separated word variants once, lazily, and maps each spelling to
 * its headword. If reading fails, the error is printed and the map stays partly or wholly empty,
 * with no retry because the instance is already set. lookupAlias returns null for unknown words.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.content.Context;
import android.content.res.Resources;

import com.dalvelix.enterprise.tuniu.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class WordAliasMap {
  HashMap<String, String> wordMap = new HashMap<String, String>();
  
   private static WordAliasMap instance = null;
 
   private WordAliasMap() {}

   public static WordAliasMap getInstance(Context context) {
      if (instance == null) {
         instance = new WordAliasMap();
         InputStream aliasesFile = null;
         try {
            aliasesFile = context.getResources().openRawResource(R.raw.word_alias_map);
            instance.loadAliases(aliasesFile);
         } catch (Resources.NotFoundException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return instance;
   }
   
   private void loadAliases(InputStream stream) throws IOException {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String filevars = null;
      do {
         filevars = reader.readLine();
         if (filevars == null) break;
         filevars = filevars.trim();
         // The first entry is the headword and every entry maps to it: "colour, color" stores
         // colour→colour and color→colour. A spelling on several lines keeps the last line's
         // headword.
         String[] aliases = filevars.split(",");
         if (aliases.length > 0) {
            String standardHeadword = aliases[0].trim();
            wordMap.put(standardHeadword, standardHeadword);
            for (String alias : aliases) 
               wordMap.put(alias.trim(), standardHeadword);
         }
      } while (true);
   }
   
   public String lookupAlias(String word) {
      String result = null;
      if (wordMap.containsKey(word)) {result = wordMap.get(word);}
      return result;
   }

}

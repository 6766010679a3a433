/*
 * Collects key/value pairs in a HashMap, storing each value as its toString() text, and renders
 * them either one key=value per line or joined with & as a query string. Output follows HashMap
 * iteration order, which is not insertion order.
 */
package com.raltetix.rs.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ParamBuilder {
   private HashMap params;

   public ParamBuilder() {
      this.params = new HashMap();
      this.params.clear();
   }

   public final int put(String key, Object val) {
      // A null value is stored as an empty string, so put("a", null) renders as "a="; a repeated
      // key replaces the old value and the returned size stays the same.
      if(val == null) {
         val = "";
      }

      this.params.put(key, val.toString());
      return this.params.size();
   }

   public final void clear() {
      if(this.params != null) {
         this.params.clear();
      }

   }

   public final void finalize() {
      if(this.params != null) {
         this.params.clear();
      }

   }

   public final String toString() {
      String result = "";
      Set keys = this.params.keySet();
      Iterator iterator = keys.iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         String value = (String)this.params.get(key);
         result = String.valueOf(result) + key + "=" + value + "\n";
      }

      return result;
   }

   public final String toQueryString() {
      if(this.params != null) {
         String result = "";
         Set keys = this.params.keySet();
         Iterator iterator = keys.iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            String value = (String)this.params.get(key);
            result = String.valueOf(result) + key + "=" + value + "&";
         }

         // Drops the trailing & the loop leaves; with no pairs the empty string is returned
         // unchanged, and {a=1, b=2} gives "a=1&b=2" or "b=2&a=1".
         return result.length() == 0 ? result : result.substring(0, result.length() - 1);
      } else {
         return "";
      }
   }
}

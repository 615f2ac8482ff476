/*
 * Volley success callback for one of the three top board entries. It parses the reply as RanksData
 * into the fragment's schoolData. It fills the entry's id and avatar from maps keyed by its
 * element, then places it in the first, second or third slot by position.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.RanksData;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class BoardItemResponseListener implements Response.Listener<String> {

	final RanksFragment fragment;
	final BoardItem item;
	final int position;
	BoardItemResponseListener(RanksFragment fragment,BoardItem item,int position){
		this.fragment=fragment;
		this.item=item;
		this.position=position;
	}
   @Override
    public void onResponse(String response) {
       AppLogger.logInfo(response);
       try {
           fragment.schoolData = fragment.gson.fromJson(response, RanksData.class);
           if (fragment.schoolData.success) {
               // Integer.parseInt throws when idMap has no id for the element; the catch below
               // then drops the entry, so its slot stays unset.
               item.setId(Integer.parseInt(fragment.schoolData.idMap.get(item.getElement())));
               item.setAvatar(fragment.schoolData.picMap.get(item.getElement()));
               if (position == 0)
                   fragment.rankList.setFirstPlace(item, fragment.rankType);
               else if (position == 1)
                   fragment.rankList.setSecondPlace(item, fragment.rankType);
               else
                   fragment.rankList.setThirdPlace(item, fragment.rankType);
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }

}

/*
 * Builds activity detail and group activity list page URLs on BellatroApiService.baseUrl2,
 * appending the id and the literal @SNID, @ACTF and @CU placeholders rather than values.
 */
package com.bellatro.client.android.jmessage.chat.message;

import com.bellatro.client.android.service.BellatroApiService;

public class ActivityUrls {

	public static final String detailUrl(long activityId){
		return BellatroApiService.baseUrl2 + "/h5/activity.do?method=detail&activityId=" +
				 activityId + "&_SNID=@SNID&_ActF=@ACTF&_CU=@CU";
	}
	
	public static final String listUrl(long groupId){
		return BellatroApiService.baseUrl2 + "/h5/activity.do?method=list&groupId=" +
				 groupId + "&_SNID=@SNID&_ActF=@ACTF&_CU=@CU";
	}
	
}

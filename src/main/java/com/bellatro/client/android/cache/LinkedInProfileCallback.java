/*
 * Takes a LinkedIn profile reply and fills the blank fields of the given User from it. If the
 * reply's id equals the current user's linkedInId, it only finishes the activity with RESULT_OK.
 * Otherwise it copies industry into summary, the birth date, and email into companyAddress, and
 * sends a profile update. It also adds new complete education entries and uploads the picture when
 * there is no avatar. If bindAccount is set, it binds the id through LinkedInBindCallback, which
 * later closes the activity.
 */
package com.bellatro.client.android.cache;

import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LinkedInProfileCallback extends CallbackProxy {
   final ActivityHelper helper;
   final User user;
   /**
    * When true, the import ends with a bindLinkedIn call; when false, no bind request is sent.
    */
   final boolean bindAccount;

   LinkedInProfileCallback(ActivityHelper helper, User user, boolean bindAccount) {
      this.helper = helper;
      this.user = user;
      this.bindAccount = bindAccount;
   }

   public void handleProfileResult(JSONObject data, LoadCallback.CacheOptions options) throws Exception {
      // Missing keys come back as empty strings, and missing objects or arrays as the shared empty
      // JSON values, so later checks test for emptiness rather than null.
      String accountId = JSONUtils.getString(data, "id", "");
      String summary = JSONUtils.getString(data, "industry", "");
      String email = JSONUtils.getString(data, "emailAddress", "");
      String photoUrl = JSONUtils.getString(data, "pictureUrl", "");
      JSONObject birthObject = JSONUtils.getJSONObject(data, "dateOfBirth", JSONUtils.EMPTY_JSONOBJECT);
      JSONObject educationsObject = JSONUtils.getJSONObject(data, "educations", JSONUtils.EMPTY_JSONOBJECT);
      JSONArray eduactions = JSONUtils.getJSONArray(educationsObject, "values", JSONUtils.EMPTY_JSONARRAY);
      // The id is compared with the helper's current user, while the fields below are written to
      // the user passed in.
      if(this.helper.getCurrentUser().linkedInId.equals(accountId)) {
         this.helper.activity.setResult(-1);
         this.helper.activity.finish();
      } else {
         if(StringUtils.isEmpty(this.user.summary)) {
            this.user.summary = summary;
         }

         if(JSONUtils.isNotEmpty(birthObject)) {
            int day = JSONUtils.getInt(birthObject, "day", 0);
            int month = JSONUtils.getInt(birthObject, "month", 0);
            int year = JSONUtils.getInt(birthObject, "year", 0);
            // Each birth part is copied only where the user's value is zero or below; a part
            // missing from the reply is read as 0, so no year in the reply leaves birthYear at 0.
            if(this.user.birthDay <= 0) {
               this.user.birthDay = day;
            }

            if(this.user.birthMonth <= 0) {
               this.user.birthMonth = month;
            }

            if(this.user.birthYear <= 0) {
               this.user.birthYear = year;
            }
         }

         if(StringUtils.isNotEmpty(email) && StringUtils.isEmpty(this.user.companyAddress)) {
            this.user.companyAddress = email;
         }

         // Called with false and a null callback, before the education and picture requests are
         // made.
         this.helper.getAppService().updateUserProfile(Boolean.FALSE.booleanValue(), null);
         if(eduactions.length() > 0) {
            JSONArray educationItems = new JSONArray();

            for(int success = 0; success < eduactions.length(); ++success) {
               JSONObject jsonObject = eduactions.getJSONObject(success);

               try {
                  String schoolName = JSONUtils.getString(jsonObject, "schoolName", "");
                  String degree = JSONUtils.getString(jsonObject, "degree", "");
                  String startYear = JSONUtils.getString(jsonObject, "startDate", "");
                  String endYear = JSONUtils.getString(jsonObject, "endDate", "");
                  // An entry is kept only if hasEducation reports no school of that name and all
                  // four strings are non-empty; for example, an entry lacking endDate is skipped.
                  if(!this.helper.hasEducation(schoolName) && StringUtils.isNotEmpty(schoolName) && StringUtils.isNotEmpty(degree) && StringUtils.isNotEmpty(startYear) && StringUtils.isNotEmpty(endYear)) {
                     JSONObject item = new JSONObject();
                     item.put("id", 0);
                     item.put("schoolName", schoolName);
                     item.put("degree", degree);
                     item.put("startYear", StringUtils.isNotEmpty(startYear) ? startYear : 0);
                     item.put("endYear", StringUtils.isNotEmpty(endYear) ? endYear : 0);
                     educationItems.put(item);
                  }
               } catch (JSONException jsonError) {
                  // A bad entry is logged and skipped, and the loop goes on with the next one.
                  LogUtils.printStackTrace(jsonError);
               }
            }

            // Sent only when at least one entry passed the filter, with empty arrays in the second
            // and third positions.
            if(JSONUtils.isNotEmpty(educationItems)) {
               this.helper.getAppService().updateUserEducation(educationItems, JSONUtils.EMPTY_JSONARRAY, JSONUtils.EMPTY_JSONARRAY, null);
            }
         }

         if(StringUtils.isNotEmpty(photoUrl) && StringUtils.isEmpty(this.user.avatar)) {
            // The picture is fetched only when a URL came back and the user has no avatar; a null
            // or zero-length result skips the upload.
            byte[] photoBytes = IOUtils.getByteArrayData(photoUrl);
            if(photoBytes != null && photoBytes.length > 0) {
               this.helper.getAppService().uploadUserImage(photoBytes, null);
            }
         }

         if(this.bindAccount) {
            // accountId goes both to the request and to the callback, which stores it on the
            // current user once the server returns result 1.
            this.helper.getAppService().bindLinkedIn(accountId, new LinkedInBindCallback(this, accountId));
         }
      }

   }

   @Override
   public void onError(Exception error) {
      this.helper.notifyError(error);
   }

   @Override
   public void onFinish(Object result, LoadCallback.CacheOptions options) throws Exception {
      this.handleProfileResult((JSONObject)result, options);
   }
}

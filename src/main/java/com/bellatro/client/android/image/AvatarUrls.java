/*
 * Builds avatar image addresses. A non-empty stored address gets a resize query unless it already
 * ends in the size suffix or carries one. An empty address is replaced by a path under mediaHost,
 * sharded by userId modulo 512.
 */
package com.bellatro.client.android.image;

import com.bellatro.android.util.StringUtils;

/**
 * 用户头像地址
 */
public class AvatarUrls extends BaseImageLoader {

	public static final String smallAvatarUrl(long userId,
			String _smallIconUrl) {
		if(StringUtils.isNotEmpty(_smallIconUrl)){
			if(!_smallIconUrl.endsWith("small.jpg") && !_smallIconUrl.contains("?imageView"))
				_smallIconUrl += "?imageView2/1/w/50/h/50";
		}else{
			// For userId 1025 the folder is 1, giving USER_AVATAR/1/1025_avatarsmall.jpg.
			_smallIconUrl  = mediaHost + "USER_AVATAR/" + (userId % 512) + "/" + userId + "_avatarsmall.jpg";
		}

		return _smallIconUrl;
	}
	
	public static final String middleAvatarUrl(long userId, String url){
		if(StringUtils.isNotEmpty(url)){
			if(!url.endsWith("middle.jpg") && !url.contains("?imageView"))
				url += "?imageView2/1/w/150/h/150";
		}else{
			url = mediaHost + "USER_AVATAR/" + (userId % 512) + "/" + userId + "_avatarmiddle.jpg";
		}
		return url;
	}

	/**<p>重载父类构造函数，该类只提供静态函数*/
	protected AvatarUrls() {
		super(null, 0);
	}

}

/*
 * Wraps the social share library. Each builder subclass creates a ShareAction for one activity and
 * sets its target platform. setImage and setListener chain onto that action, and share() launches
 * it. ShareCallbackAdapter turns the library's callbacks back into platform strings for
 * ShareCallback, so callers never handle the library's enum.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {

	/**
	 * Subclasses must assign shareAction and activity in their constructors: setImage and
	 * setListener use shareAction directly, and only share() skips a null one.
	 */
	public static abstract class ShareBuilder{
		public ShareAction shareAction;
		public Activity activity;

		public ShareBuilder setImage(Bitmap bitmap){
			// The stored activity serves as the context for the image media.
			this.shareAction.withMedia(new UMImage(activity, bitmap));
			return this;
		}

		public ShareBuilder setListener(ShareCallback callback){
			// The callback may be null; the adapter then ignores every event.
			this.shareAction.setCallback(new ShareCallbackAdapter(callback));
			return this;
		}

		public void share(){
			if(shareAction != null){
				shareAction.share();
			}
		}
	}

	public static class WeixinShareBuilder extends ShareBuilder{
		public WeixinShareBuilder(Activity activity, String platform) {
			this.activity = activity;
			this.shareAction = new ShareAction(activity);
			// An unrecognised string leaves the action with no platform set and raises no error.
			switch (platform){
				case "WEIXIN":
					shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
					break;
				case "WEIXIN_CIRCLE":
					shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
					break;
			}
		}
	}

	public static class FacebookShareBuilder extends ShareBuilder{
		public FacebookShareBuilder(Activity activity, String platform) {
			this.activity = activity;
			this.shareAction = new ShareAction(activity);
			// "FACEBOOK_MESSAGE" maps to the library's messenger target.
			switch (platform){
				case "FACEBOOK":
					shareAction.setPlatform(SHARE_MEDIA.FACEBOOK);
					break;
				case "FACEBOOK_MESSAGE":
					shareAction.setPlatform(SHARE_MEDIA.FACEBOOK_MESSAGER);
					break;
			}
		}
	}

	public static class TwitterShareBuilder extends ShareBuilder{
		public TwitterShareBuilder(Activity activity) {
			this.activity = activity;
			this.shareAction = new ShareAction(activity);
			// The platform is fixed, so this builder takes no platform string.
			shareAction.setPlatform(SHARE_MEDIA.TWITTER);
		}
	}

	public static class SinaShareBuilder extends ShareBuilder{
		public SinaShareBuilder(Activity activity) {
			this.activity = activity;
			this.shareAction = new ShareAction(activity);
			shareAction.setPlatform(SHARE_MEDIA.SINA);
		}
	}

	/**
	 * Forwards each library event as a platform string; FACEBOOK_MESSAGER and any other target
	 * match no case and are not forwarded.
	 */
	private static class ShareCallbackAdapter implements UMShareListener {

		ShareCallback callback;

		public ShareCallbackAdapter(ShareCallback callback){
			this.callback = callback;
		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {
			if(callback != null){
				// The case strings equal those the builders accept, so callers can compare them
				// with what they passed in.
				switch (share_media){
					case WEIXIN:
						callback.onStart2("WEIXIN");
						break;
					case WEIXIN_CIRCLE:
						callback.onStart2("WEIXIN_CIRCLE");
						break;
					case SINA:
						callback.onStart2("SINA");
						break;
					case FACEBOOK:
						callback.onStart2("FACEBOOK");
						break;
					case TWITTER:
						callback.onStart2("TWITTER");
						break;
				}
			}

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			if(callback != null){
				switch (share_media){
					case WEIXIN:
						callback.onResult2("WEIXIN");
						break;
					case WEIXIN_CIRCLE:
						callback.onResult2("WEIXIN_CIRCLE");
						break;
					case SINA:
						callback.onResult2("SINA");
						break;
					case FACEBOOK:
						callback.onResult2("FACEBOOK");
						break;
					case TWITTER:
						callback.onResult2("TWITTER");
						break;
				}
			}

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			if(callback != null){
				switch (share_media){
					case WEIXIN:
						callback.onError2("WEIXIN");
						break;
					case WEIXIN_CIRCLE:
						callback.onError2("WEIXIN_CIRCLE");
						break;
					case SINA:
						callback.onError2("SINA");
						break;
					case FACEBOOK:
						callback.onError2("FACEBOOK");
						break;
					case TWITTER:
						callback.onError2("TWITTER");
						break;
				}
			}

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			if(callback != null){
				switch (share_media){
					case WEIXIN:
						callback.onCancel2("WEIXIN");
						break;
					case WEIXIN_CIRCLE:
						callback.onCancel2("WEIXIN_CIRCLE");
						break;
					case SINA:
						callback.onCancel2("SINA");
						break;
					case FACEBOOK:
						callback.onCancel2("FACEBOOK");
						break;
					case TWITTER:
						callback.onCancel2("TWITTER");
						break;
				}
			}

		}
	}

	/**
	 * Each method receives one of "WEIXIN", "WEIXIN_CIRCLE", "SINA", "FACEBOOK" or "TWITTER".
	 */
	public interface ShareCallback{
		public void onStart2(String platform);
		public void onResult2(String platform);
		public void onError2(String platform);
		public void onCancel2(String platform);
	}

}

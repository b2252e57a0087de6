// Stand-in for the push SDK's alias/tag result callback (the SDK is not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 is success; alias and tags are the ones that were asked for. */
    void gotResult(int code, String alias, Set<String> tags);
}

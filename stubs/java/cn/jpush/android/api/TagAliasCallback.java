// Stand-in for the JPush SDK: no push server here; pushes are the broadcasts JpushReceiver handles.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

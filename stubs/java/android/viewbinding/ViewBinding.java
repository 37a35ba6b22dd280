// Stand-in for androidx-era android.viewbinding.ViewBinding, the interface the data-binding runtime's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

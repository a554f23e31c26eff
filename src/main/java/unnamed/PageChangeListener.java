/*
 * Page-change callback type that adds nothing to ViewPager's own listener.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener{

}

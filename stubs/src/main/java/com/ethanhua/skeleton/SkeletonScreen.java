// Stand-in for ethanhua Skeleton 1.1.x (not served by any registry here): a placeholder that can be
// put in place of a view (show) and taken away again (hide).
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}

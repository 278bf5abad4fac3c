// Stand-in for MagicIndicator (hackware1993, JitPack only, not served here): a title in
// CommonNavigator. onEnter/onLeave get the scroll progress towards/away from this title (0..1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

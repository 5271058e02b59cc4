/*
 * Plain mutable holder for one section's settings: its type (app or link), display mode, app
 * entries, tag, index, name, subtitle and expanded state. It has no logic of its own.
 */
package com.melvenix.android.emotion.section;

import com.dornemex.eas.eclite.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类描叙应用设置区域的配置信息，比如区域类型、区域标题显示、区域显示的应用列表等
 */
public class EmotionSectionConfig {
    public enum SectionType {
        APP_SECTION, LINK_SECTION
    }

    public enum DisplayMode {
        NORMAL_MODE, SORTED_MODE
    }

    public SectionType sectionType = SectionType.APP_SECTION;
    public List<AppInfo> apps = new ArrayList<AppInfo>();
    public String mTag = "分类";
    /**
     * No initializer, so a new config starts with index 0.
     */
    public int mIndex;

    public DisplayMode displayMode = DisplayMode.NORMAL_MODE;

    public String name = "";
    public String subtitle = "";

    public boolean expanded = false;
}

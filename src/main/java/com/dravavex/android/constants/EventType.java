/*
 * Int codes for help event kinds, an IntDef annotation limiting parameters to them, and a mapping
 * from each kind to a display model with a localized name and icon. getEventTypes builds the
 * pickable list in the fixed order fire, shoot, police, and leaves the live kind out.
 */
package com.dravavex.android.constants;

import android.content.Context;
import android.support.annotation.IntDef;

import com.dravavex.android.R;
import com.dravavex.android.model.EventTypeModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 求助事件类型；0 表示未选择
 */
public class EventType {
    public static final int FIRE = 1;     // 火灾
    public static final int SHOOT = 2;    // 枪击
    public static final int POLICE = 3;   // 报警
    public static final int LIVEPLAY = 4; // 直播，只由直播按钮发布

    /**
     * With SOURCE retention, only lint checks this annotation; it is gone at runtime, so any int
     * can still be passed.
     */
    @IntDef({FIRE, SHOOT, POLICE, LIVEPLAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface type {
    }

    /**
     * 发布事件时可选的类型（直播另有按钮）
     */
    public static List<EventTypeModel> getEventTypes(Context context) {
        List<EventTypeModel> models = new ArrayList<>();
        models.add(getEventType(FIRE, context));
        models.add(getEventType(SHOOT, context));
        models.add(getEventType(POLICE, context));
        return models;
    }

    /**
     * 类型对应的名称与图标；未知类型名称为空，不返回 null
     */
    public static EventTypeModel getEventType(int kind, Context context) {
        switch (kind) {
            case FIRE:
                return new EventTypeModel(kind, context.getString(R.string.fire_event), R.drawable.fire);
            case SHOOT:
                return new EventTypeModel(kind, context.getString(R.string.shoot_event), R.drawable.shoot);
            case POLICE:
                return new EventTypeModel(kind, context.getString(R.string.police_event), R.drawable.police);
            case LIVEPLAY:
                return new EventTypeModel(kind, context.getString(R.string.liveplay), R.drawable.liveplay);
            default:
                // Example: kind 0 gives a model with kind 0, an empty name and icon resource 0.
                return new EventTypeModel(kind, "", 0);
        }
    }
}

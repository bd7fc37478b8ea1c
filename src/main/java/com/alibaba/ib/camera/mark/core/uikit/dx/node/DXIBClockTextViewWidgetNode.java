/*
 * Shows a formatted clock time as DinamicX fast text with an optional text shadow, and can refresh
 * itself while its view is attached. onCreateView creates a DXNativeFastLifecycleText and writes
 * the time service's current time into it through updateTime. When hasListener and autoRefresh are
 * both set, a self-reposting pulse animator feeds a ClockTextUpdater. updateTime relies on
 * onMeasure for cached measure specs and on onRenderView to apply the shadow before the superclass
 * draws. The attribute setters fill the fields those steps read.
 */
package com.alibaba.ib.camera.mark.core.uikit.dx.node;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.view.View;

import app.time.view.ClockTextUpdater;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.ib.camera.mark.core.service.time.TimeService;
import com.alibaba.ib.camera.mark.core.uikit.dx.DXNativeFastLifecycleText;
import com.alipay.mobile.beehive.util.MultiThreadUtil;
import com.taobao.android.dinamicx.widget.DXFastTextWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import common.utils.ViewBindingAdapters;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DXIBClockTextViewWidgetNode extends DXFastTextWidgetNode {
    public boolean hasListener = false;
    public String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    public long time;
    public String locale;
    public int shadowColor;
    public JSONArray shadowOffsets;
    /**
     * Built lazily by the first updateTime and then reused. Later changes to dateFormatPattern or
     * locale do not rebuild it.
     */
    public SimpleDateFormat dateFormat;
    public boolean autoRefresh = false;
    /**
     * Measure specs captured by onMeasure and replayed by updateTime when the text changes outside
     * a normal layout pass.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * The pulse owned by the attached view. The repost loop compares its own pulse against this
     * field, and detaching sets it to null.
     */
    public ValueAnimator animator = null;

    public DXIBClockTextViewWidgetNode() {
    }

    /**
     * Formats time with the cached formatter and sets it as text. It then re-measures with the
     * stored specs and re-renders. Last, it posts invalidate to the UI thread, so the redraw is
     * requested there whichever thread called. An exception in these steps is printed and the
     * method returns.
     */
    public final void updateTime(final long time, final Context context, final View view) {
        long timeStamp = time;

        if (this.dateFormat == null) {
            if (this.locale == null) {
                dateFormat = new SimpleDateFormat(this.dateFormatPattern);
            } else {
                // For example, "en_US" gives Locale("en", "US"). A value without an underscore,
                // such as "en", falls back to the default-locale formatter, and any parts after
                // the second are ignored.
                String[] localArr = this.locale.split("_");
                if (localArr == null) {
                    dateFormat = new SimpleDateFormat(this.dateFormatPattern);
                } else {
                    if (localArr.length > 1) {
                        dateFormat = new SimpleDateFormat(this.dateFormatPattern, new Locale(localArr[0], localArr[1]));
                    } else {
                        dateFormat = new SimpleDateFormat(this.dateFormatPattern);
                    }
                }
            }
        }
        try {
            String currentTime = dateFormat.format(timeStamp);
            setText(currentTime);
            DXIBClockTextViewWidgetNode.this.onMeasure(measuredWidth, measuredHeight);
            DXIBClockTextViewWidgetNode.this.onRenderView(context, view);
            MultiThreadUtil.runOnUiThread(()-> {
                view.invalidate();
            });

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public DXWidgetNode build(Object param) {
        return new DXIBClockTextViewWidgetNode();
    }

    /**
     * Both ids default to 0, which onSetIntAttribute turns into false for hasListener and
     * autoRefresh.
     */
    @Override
    public int getDefaultValueForIntAttr(long index) {
        if (1174195053588263760L == index)
            return 0;
        else if (-1047143332071710891L == index)
            return 0;
        return super.getDefaultValueForIntAttr(index);
    }

    @Override
    public String getDefaultValueForStringAttr(long index) {
        if (-5945470074618090223L == index)
            return "yyyy-MM-dd HH:mm:ss";
        return super.getDefaultValueForStringAttr(index);
    }

    @Override
    public void onBindEvent(Context context, View view, long eventId) {
        super.onBindEvent(context, view, eventId);
    }

    /**
     * Copies the configuration fields, sharing shadowOffsets by reference. dateFormat, the cached
     * measure specs and the animator are not copied, so a clone builds its own formatter and
     * captures its own specs.
     */
    @Override
    public void onClone(DXWidgetNode target, boolean superClone) {
        if (target == null || !(target instanceof DXIBClockTextViewWidgetNode)) {
            return;
        } else {
            super.onClone(target, superClone);
        }
        DXIBClockTextViewWidgetNode handle = (DXIBClockTextViewWidgetNode) target;
        this.hasListener = handle.hasListener;
        this.dateFormatPattern = handle.dateFormatPattern;
        this.locale = handle.locale;
        this.shadowColor = handle.shadowColor;
        this.shadowOffsets = handle.shadowOffsets;
        this.time = handle.time;
        this.autoRefresh = handle.autoRefresh;
    }

    @Override
    public View onCreateView(Context context) {
        DXNativeFastLifecycleText view = new DXNativeFastLifecycleText(context);
        // Without hasListener no attach or detach hooks are installed, so autoRefresh has no
        // effect.
        if (this.hasListener) {
            view.setListener(new DXNativeFastLifecycleText.DXNativeFastLifecycleListener() {
                @Override
                public void onAttachedToWindow(final View v) {
                    // autoRefresh: while attached, a pulse of the animator brings the text up to the
                    // time service twice a second (a pulse, not an endless animation, lets the
                    // frames rest in between)
                    if (autoRefresh && animator == null) {
                        final ValueAnimator pulse = ValueAnimator.ofInt(0, 1);
                        // With zero duration each start ends at once. The animator therefore does
                        // work only when the repost loop below starts it, every 500 ms.
                        pulse.setDuration(0);
                        pulse.addUpdateListener(new ClockTextUpdater(DXIBClockTextViewWidgetNode.this, context, v));
                        animator = pulse;
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                // This check ends the loop. Once detach clears animator, or a
                                // later attach installs a new pulse, the runnable stops reposting
                                // itself. Example: attach, detach, attach leaves one loop running,
                                // the second one.
                                if (animator == pulse) {
                                    pulse.start();
                                    v.postDelayed(this, 500);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDetachedFromWindow(View v) {
                    // Cancelling and clearing the field lets the next attach create a fresh pulse.
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                }
            });
        }
        // The first text comes from the time service's current time, not from the time attribute.
        TimeService timeService = TimeService.instance;
        updateTime(TimeService.instance.currentTime(), context, view);

        return view;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the specs only while either cached value is 0; once both are non-zero they stay
        // fixed. Example: a first pass of (100, 50) is kept, a later (200, 60) is not, and
        // updateTime keeps replaying (100, 50).
        if (this.measuredHeight == 0 || this.measuredWidth == 0) {
            this.measuredHeight = heightMeasureSpec;
            this.measuredWidth = widthMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRenderView(Context context, View view) {
        // Fetches the superclass's paint by the field name textPaint. The shadow is set before
        // super.onRenderView, so this same render already uses it.
        Object paintEntry = ViewBindingAdapters.getFieldValue(this, "textPaint");
        if (paintEntry != null) {
            try {
                if (paintEntry instanceof TextPaint) {
                    TextPaint textPaint = (TextPaint) paintEntry;
                    // Offsets are read as [dx, dy] with blur radius 1, so [2, 3] gives
                    // setShadowLayer(1, 2f, 3f, shadowColor). Entries that are neither Integer nor
                    // Float leave the paint unchanged. A null or one-entry array throws, and the
                    // exception is caught.
                    if (this.shadowOffsets.get(0) instanceof Integer) {
                        int dx = (Integer) this.shadowOffsets.get(0);
                        int dy = (Integer) this.shadowOffsets.get(1);
                        textPaint.setShadowLayer(1, ((Integer) dx).floatValue(), ((Integer) dy).floatValue(), this.shadowColor);
                    } else if (this.shadowOffsets.get(0) instanceof Float) {
                        float dx = (Float) this.shadowOffsets.get(0);
                        float dy = (Float) this.shadowOffsets.get(1);
                        textPaint.setShadowLayer(1, dx, dy, this.shadowColor);
                    }
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        super.onRenderView(context, view);
    }

    @Override
    public void onSetIntAttribute(long index, int value) {
        // For the two flag ids, any non-zero value means true; shadowColor takes the value as it
        // is.
        if (1174195053588263760L == index) {
            this.hasListener = (value != 0);
        } else if (-7272671779511765872L == index) {
            this.shadowColor = value;
        } else if (-1047143332071710891L == index) {
            this.autoRefresh = (value != 0);
        } else {
            super.onSetIntAttribute(index, value);
        }
    }

    @Override
    public void onSetListAttribute(long index, JSONArray array) {
        if (-946588628814454279L == index) {
            this.shadowOffsets = array;
        } else {
            super.onSetListAttribute(index, array);
        }
    }

    @Override
    public void onSetLongAttribute(long index, long value) {
        // The long attribute lands in time, while updateTime gets its time as a parameter.
        if (38182483939L == index) {
            this.time = value;
        } else {
            super.onSetLongAttribute(index, value);
        }
    }

    @Override
    public void onSetStringAttribute(long index, String value) {
        // These values take effect only if they arrive before the first updateTime builds
        // dateFormat.
        if (-5945470074618090223L == index) {
            this.dateFormatPattern = value;
        } else if (2164959016325120103L == index) {
            this.locale = value;
        } else {
            super.onSetStringAttribute(index, value);
        }
    }

    /**
     * Factory for this node type; each build returns a fresh node with default fields.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        public Builder() {
        }

        @Override
        public DXWidgetNode build(Object param) {
            return new DXIBClockTextViewWidgetNode();
        }
    }
}

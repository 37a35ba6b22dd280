/*
 * Lets the user draw or erase freehand strokes over the image shown by the base class, and replays
 * strokes sent from elsewhere. Strokes live in two index-aligned lists: each Path in mPaths has
 * the pen snapshot at the same index in penProperties. onDraw clears an offscreen bitmap, redraws
 * every stored path onto it with its own pen and draws the bitmap over the image. In graffiti
 * state a finished touch stroke goes to the listener as JSON points divided by the graffiti size;
 * addPath, paint and erase rebuild strokes from such points by multiplying them back. The graffiti
 * width and height must be set before the offscreen bitmap can exist.
 */
package com.zero.commonlibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.util.FileUtils;
import com.zero.commonlibrary.util.MD5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GraffitiView extends CommonBaseImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * 缩放状态，触摸事件交给父类处理
     */
    public static final int STATE_SCALE = 1;

    /**
     * 涂鸦，移动
     */
    public static final int STATE_GRAFFITI = 2;

    /**
     * 画笔事件
     */
    public static final int ACTION_PAINT = 1;

    /**
     * 橡皮擦事件
     */
    public static final int ACTION_ERASER = 2;

    /**
     * 撤销事件
     */
    public static final int ACTION_UNDO = 3;

    /**
     * 反撤销事件
     */
    public static final int ACTION_REDO = 4;

    /**
     * 画布的实际大小
     */
    private int origWidth;

    /**
     * 画布的实际大小
     */
    private int origHeight;

    /**
     * 涂鸦内容的实际大小
     */
    private int graffitiWidth;

    /**
     * 涂鸦内容的实际大小
     */
    private int graffitiHeight;

    /**
     * 当前状态
     */
    private int graffitiStatus = 0;

    /**
     * 画布
     */
    private Canvas mCanvas;

    /**
     * 默认背景色
     */
    private final int bgColor = Color.TRANSPARENT;

    /**
     * 提交的点路径
     */
    private List<Path> mPaths;

    /**
     * 判断是否为橡皮擦
     */
    private boolean isEraser = false;

    /**
     * 画笔
     */
    private Paint mPen;

    /**
     * 位图画笔
     */
    private Paint mBitmapPen;

    /**
     * 当前画笔
     */
    private PenProperty currPenProperty;

    /**
     * 画笔历史
     */
    private List<PenProperty> penProperties;

    /**
     * 记录起始X，Y
     */
    private float startX, startY;

    /**
     * 当手势移动的时候移动到的 X，Y
     */
    private float moveX, moveY;

    /**
     * 当前的 Path
     */
    private Path currPath;

    /**
     * 当前的一条 Path 包含的点
     */
    private List<PointF> pathPoints;

    /**
     * 遍历所有的点形成的画布位图对象
     */
    private Bitmap mBitmap;

    /**
     * 保存时截取的图片
     */
    private Bitmap savedImage;

    /**
     * 缩放手势检测器
     */
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * 图片矩阵
     */
    private Matrix matrix;

    /**
     * 上下文对象
     */
    private Context mCtx;

    /**
     * 监听器
     */
    private GraffitiListener listener;

    /**
     * 监听器
     */
    public interface GraffitiListener {
        /**
         * action is one of the ACTION_ constants; for paint and erase value is a JSON array of {x,
         * y} objects in relative coordinates, for undo it is an empty string.
         */
        void sendAction(int action, String value);
    }

    /**
     * Every constructor runs init, so the pens, path lists and default pen exist before the first
     * draw or touch.
     */
    public GraffitiView(Context context) {
        super(context);
        init(context);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraffitiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化数据
     *
     * @param mCtx 上下文对象
     */
    private void init(Context mCtx) {
        this.mCtx = mCtx;
        mBitmapPen = new Paint(Paint.DITHER_FLAG);
        mPen = new Paint();
        mPen.setAntiAlias(true);
        mPen.setStyle(Paint.Style.STROKE);
        mPen.setAntiAlias(true);
        mPen.setDither(true);                //设置防抖动
        mPen.setStrokeCap(Paint.Cap.ROUND);  //设置该画笔的线帽样式 (Cap枚举提供了3种:BUTT: 一条直线, 线帽是齐平的 ROUND: 一条直线, 线帽是圆形的 SQUARE: 一条直线, 线帽是齐平的,末端多了一半的线宽)
        mPen.setStrokeJoin(Paint.Join.ROUND);// 设置该画笔的连接处样式
        // Default pen: opaque red, width 10, no blend mode; setIsErase(false) restores exactly
        // these values.
        currPenProperty = new PenProperty();
        currPenProperty.color = Color.RED;
        currPenProperty.penWidth = 10;
        currPenProperty.alpha = 255;
        currPenProperty.duffMode = null;
        mPaths = new ArrayList<>();
        penProperties = new ArrayList<>();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // saveGraffiti reads the view's rendering through the drawing cache enabled here.
        setDrawingCacheEnabled(true);
        scaleGestureDetector = new ScaleGestureDetector(this.mCtx, this);
        super.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
    }

    @SuppressLint("DrawAllocation")
    private void initCanvas() {
        // Wiping the existing bitmap to transparent is needed because onDraw redraws every stored
        // path each time; without it undone or cleared strokes would stay visible.
        if (mCanvas != null) {
            mCanvas.drawColor(bgColor, PorterDuff.Mode.CLEAR);
            return;
        }
        // The bitmap is created only once, and only after both graffiti sizes are positive; later
        // calls to the size setters do not resize it. ARGB_4444 keeps an alpha channel, which the
        // eraser needs.
        if (graffitiHeight > 0 && graffitiWidth > 0 && mBitmap == null) {
            mBitmap = Bitmap.createBitmap(graffitiWidth, graffitiHeight, Bitmap.Config.ARGB_4444);
            mBitmap.eraseColor(Color.argb(0, 0, 0, 0));
            mCanvas = new Canvas(mBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initCanvas();
        // Path i is drawn with pen i, so the two lists must always grow and shrink together.
        for (int index = 0; index < mPaths.size(); index++) {
            Path path = mPaths.get(index);
            PenProperty property = penProperties.get(index);
            mPen.setColor(property.color);
            mPen.setStrokeWidth(property.penWidth);
            mPen.setAlpha(property.alpha);
            // mPen is shared by all strokes, so the mode is reset for normal strokes; otherwise an
            // earlier eraser stroke's mode would carry over to them.
            if (property.duffMode != null) {
                mPen.setXfermode(property.duffMode);
            } else {
                mPen.setXfermode(null);
            }
            mCanvas.drawPath(path, mPen);
        }
        if (mBitmap != null) {
            // The stroke bitmap is drawn unscaled at the view's origin, so stored path coordinates
            // are view coordinates.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPen);
        }
    }

    /**
     * 支持手势操作
     *
     * @param event 点击事件
     * @return 手势
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * 处理点击事件交给上层容器做处理
     *
     * @param event 点击事件
     * @return 手势操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // STATE_SCALE hands the touch to the base class, STATE_GRAFFITI consumes it, and any other
        // state (the initial 0) returns false without consuming it.
        if (graffitiStatus == STATE_SCALE) {  // 如果是放大缩小状态
            return super.onTouchEvent(event);
        } else if (graffitiStatus == STATE_GRAFFITI) {  // 如果是涂鸦状态
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (pathPoints == null) {
                        pathPoints = new ArrayList<>();
                    } else {
                        pathPoints.clear();
                    }
                    startX = event.getX();
                    startY = event.getY();
                    moveX = startX;
                    moveY = startY;
                    currPath = new Path();
                    // The pen is copied rather than shared, so a later setIsErase call does not
                    // change strokes that are already recorded.
                    PenProperty penProperty = new PenProperty();
                    penProperty.color = currPenProperty.color;
                    penProperty.penWidth = currPenProperty.penWidth;
                    penProperty.alpha = currPenProperty.alpha;
                    penProperty.duffMode = currPenProperty.duffMode;
                    penProperties.add(penProperty);
                    mPaths.add(currPath);
                    currPath.moveTo(startX, startY);
                    pathPoints.add(new PointF(startX, startY));
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Each move extends the path from the last touch point to the new one,
                    // redraws, and records the point for the listener.
                    currPath.quadTo(moveX, moveY, event.getX(), event.getY());
                    moveX = event.getX();
                    moveY = event.getY();
                    invalidate();
                    pathPoints.add(new PointF(moveX, moveY));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Points are divided by the graffiti size: x = 270 on a width of 540 is sent
                    // as 0.5, and addPath on a view 1080 wide maps it back to 540.
                    if (this.listener != null) { // 将本次路径的相对坐标发送给上层
                        JsonArray jsonArray = new JsonArray();

                        for (PointF pointF : pathPoints) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("x", pointF.x / this.graffitiWidth);
                            jsonObject.addProperty("y", pointF.y / this.graffitiHeight);
                            jsonArray.add(jsonObject);
                        }

                        // The flag picks the action type so the receiving side can replay the
                        // stroke with erase or paint.
                        if (isEraser) { // 橡皮擦
                            this.listener.sendAction(ACTION_ERASER, jsonArray.toString());
                        } else {
                            this.listener.sendAction(ACTION_PAINT, jsonArray.toString());
                        }
                    }
                    // The finished path stays in mPaths; pathPoints keeps its points until the
                    // next ACTION_DOWN clears it.
                    currPath = null;
                    break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 保存涂鸦
     *
     * @return 保存返回对应文件
     * @throws NoSuchAlgorithmException
     */
    public File saveGraffiti() throws NoSuchAlgorithmException {
        // The current rendering is captured as JPEG at quality 40. Returns null when no drawing
        // cache is available or the file cannot be written.
        buildDrawingCache();
        savedImage = getDrawingCache();
        if (savedImage == null) {
            return null;
        }
        // The file name is the MD5 hash of the current time in seconds, formatted as an elapsed
        // time.
        File newFile = FileUtils.createFile(FilePathUtils.getImageFolder() +
                File.separator + "graffiti" + MD5.getMD5(DateUtils.formatElapsedTime(new Date().getTime() / 1000)) + ".jpg");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(newFile);
            savedImage.compress(Bitmap.CompressFormat.JPEG, 40, fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            newFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            newFile = null;
        }
        // The cache is released whether or not the file was written.
        destroyDrawingCache();
        return newFile;
    }

    /**
     * 画笔和橡皮擦切换
     *
     * @param isErase 是否为橡皮擦
     */
    public void setIsErase(boolean isErase) {
        // The eraser pen uses DST_IN with alpha 0, which multiplies the bitmap's alpha under the
        // stroke by zero and clears those pixels; its width is 30 against the pen's 10.
        this.isEraser = isErase;
        if (isErase) {
            this.currPenProperty.color = Color.TRANSPARENT;
            this.currPenProperty.penWidth = 30;
            this.currPenProperty.alpha = 0;
            this.currPenProperty.duffMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            this.currPenProperty.color = Color.RED;
            this.currPenProperty.penWidth = 10;
            this.currPenProperty.alpha = 255;
            this.currPenProperty.duffMode = null;
        }
    }

    /**
     * 撤销最后一条路径并通知上层
     */
    public void undo() {
        // Removes the last path and its pen together; an empty history is a no-op and sends
        // nothing, otherwise the listener gets ACTION_UNDO with an empty value.
        if (mPaths.size() <= 0) {
            return;
        }
        mPaths.remove(mPaths.size() - 1);
        penProperties.remove(penProperties.size() - 1);
        invalidate();
        if (listener != null) {
            this.listener.sendAction(ACTION_UNDO, "");
        }
    }

    /**
     * 处理撤销事件
     */
    public void doActionUndo() {
        // Same removal as undo but without notifying the listener, so applying an undo that
        // arrived from elsewhere does not send a new ACTION_UNDO.
        if (mPaths.size() <= 0) {
            return;
        }
        mPaths.remove(mPaths.size() - 1);
        penProperties.remove(penProperties.size() - 1);
        invalidate();
    }

    public int getGraffitiStatus() {
        return graffitiStatus;
    }

    public void setGraffitiStatus(int graffitiStatus) {
        this.graffitiStatus = graffitiStatus;
    }

    public void setListener(GraffitiListener listener) {
        this.listener = listener;
    }

    public int getOrigWidth() {
        return origWidth;
    }

    public void setOrigWidth(int origWidth) {
        this.origWidth = origWidth;
    }

    public int getOrigHeight() {
        return origHeight;
    }

    public void setOrigHeight(int origHeight) {
        this.origHeight = origHeight;
    }

    public int getGraffitiWidth() {
        return graffitiWidth;
    }

    /**
     * The graffiti size is the divisor when strokes are sent, the multiplier in addPath and the
     * size of the offscreen bitmap.
     */
    public void setGraffitiWidth(int graffitiWidth) {
        this.graffitiWidth = graffitiWidth;
    }

    public int getGraffitiHeight() {
        return graffitiHeight;
    }

    public void setGraffitiHeight(int graffitiHeight) {
        this.graffitiHeight = graffitiHeight;
    }

    /**
     * 根据上层传来的相对坐标添加一条路径
     *
     * @param pathPoints 路径点
     */
    public void addPath(List<PointF> pathPoints) {
        // Null or empty input adds nothing; a single point also adds nothing because the method
        // returns before the path is stored.
        if (pathPoints == null || pathPoints.size() <= 0) {
            return;
        }
        Path path = new Path();
        PointF pointF = pathPoints.get(0);
        path.moveTo(pointF.x * graffitiWidth, pointF.y * graffitiHeight);
        if (pathPoints.size() <= 1) {
            return;
        }
        // Each segment goes from point i-1 to point i, both scaled by the current graffiti size:
        // (0.25, 0.5) on a 400 x 800 area becomes (100, 400).
        for (int i = 1; i < pathPoints.size(); i++) {
            PointF startPoint = pathPoints.get(i - 1);
            PointF endPoint = pathPoints.get(i);
            path.quadTo(startPoint.x * graffitiWidth, startPoint.y * graffitiHeight, endPoint.x * graffitiWidth, endPoint.y * graffitiHeight);
        }
        // The stroke takes a snapshot of the current pen, so callers choose paint or erase by
        // setting the pen first; addPath does not redraw, so callers must invalidate.
        mPaths.add(path);
        PenProperty penProperty = new PenProperty();
        penProperty.duffMode = currPenProperty.duffMode;
        penProperty.color = currPenProperty.color;
        penProperty.penWidth = currPenProperty.penWidth;
        penProperty.alpha = currPenProperty.alpha;
        penProperties.add(penProperty);
    }

    /**
     * 画笔
     *
     * @param pathPoints 当前绘制的点的集合
     */
    public void paint(List<PointF> pathPoints) {
        // The pen is switched only for the replayed stroke; the user's own pen is set back after.
        boolean wasEraser = isEraser;
        setIsErase(false);
        addPath(pathPoints);
        setIsErase(wasEraser);
        // Needed because addPath only records the stroke.
        invalidate();
    }

    /**
     * 擦除
     *
     * @param pathPoints 当前擦除的点的集合
     */
    public void erase(List<PointF> pathPoints) {
        // Mirrors paint with the eraser pen, then puts back whichever mode the user had.
        boolean wasEraser = isEraser;
        setIsErase(true);
        addPath(pathPoints);
        setIsErase(wasEraser);
        invalidate();
    }


    /**
     * 清空所有路径并重绘
     */
    public void cleanPath() {
        // Both lists are cleared together to keep them aligned; the listener is not notified.
        mPaths.clear();
        penProperties.clear();
        invalidate();
    }


    /**********************************************************
     * 缩放手势回调
     ************************************************************/

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false here and in onScaleBegin makes the detector ignore scale gestures.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * 画笔属性
     */
    class PenProperty {
        /**
         * One snapshot is stored per path, copied from currPenProperty when the stroke is created.
         */
        int color; // 画笔的颜色
        float penWidth; // 画笔的宽度
        int alpha; // 画笔的透明度
        PorterDuffXfermode duffMode; // 混合模式，橡皮擦时使用
    }
}

/*
 * Draws its drawable clipped to a rounded rectangle with a 4dp radius, using a BitmapShader
 * instead of the usual ImageView drawing. A drawable that is not a BitmapDrawable is redrawn into
 * a new bitmap on each draw. The bitmap is scaled by the larger of the two view-to-bitmap ratios,
 * so it covers the view and is cut off to the right or bottom. super.onDraw is not called, so
 * scaleType and padding have no effect.
 */
package com.raldator.educationofficialdoc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import officialdoc.lib.common.util.DensityUtil;

public class RoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    public BitmapShader shader;   //BitmapShader 用该类对整个控件进行渲染
    /**
     * Replaced in the constructor by 4dp in pixels.
     */
    public int radius = 32;               //定义初始圆角半径
    public Paint paint;
    public Matrix matrix;


    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
       this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();                                        //图像渲染
        matrix = new Matrix();
        paint.setAntiAlias(true);                        //抗锯齿
        radius = DensityUtil.dp2px(4.0F);                 //默认圆角4dp
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if(getDrawable() == null){                          //避免Drawable为空导致的异常
            return;
        }
        Drawable mDrawable = getDrawable();
        Bitmap mBitMap;
        if(mDrawable instanceof BitmapDrawable) {                             //以mBitmap来存储图片
            mBitMap = ((BitmapDrawable)mDrawable).getBitmap();
        }else {
            // A drawable with no intrinsic size, such as a plain colour, is rasterised at the
            // view's size.
            int w = mDrawable.getIntrinsicWidth()<=0?getWidth():mDrawable.getIntrinsicWidth();
            int h = mDrawable.getIntrinsicHeight()<=0?getHeight():mDrawable.getIntrinsicHeight();
            mBitMap = Bitmap.createBitmap(w,h , Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(mBitMap);
            mDrawable.setBounds(0, 0, w,h);
            mDrawable.draw(canvas1);
        }
        shader = new BitmapShader(mBitMap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);

        float scale = 1.0f;
        // Example: a 100x50 bitmap in a 200x200 view gives scaleX 2 and scaleY 4; scale 4 makes it
        // 400x200, and with no translation the left 200 pixels show.
        if(mBitMap != null && mBitMap.getWidth() != getWidth() || mBitMap.getHeight() != getHeight()){
            float scaleX = getWidth()*1.0f/mBitMap.getWidth();
            float scaleY = getHeight()*1.0f/mBitMap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Covers the whole view, with the same pixel radius on both axes of every corner.
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);                                    //绘制圆角矩形
    }
}

/*
 * Draws its drawable clipped to a rounded rectangle with an 18dp radius, using a BitmapShader in
 * place of normal ImageView drawing. A non-bitmap drawable is rasterised into a fresh bitmap each
 * time it is drawn. The bitmap is scaled by the larger view-to-bitmap ratio so it fills the view,
 * anchored at the top-left corner. scaleType and padding are ignored, since super.onDraw is never
 * called.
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

public class RoundImageView18 extends androidx.appcompat.widget.AppCompatImageView {
    public BitmapShader shader;   //BitmapShader 用该类对整个控件进行渲染
    /**
     * Overwritten in the constructor with 18dp converted to pixels.
     */
    public int radius = 32;               //定义初始圆角半径
    public Paint paint;
    public Matrix matrix;

    public RoundImageView18(Context context) {
        this(context,null);
    }

    public RoundImageView18(Context context, AttributeSet attrs) {
       this(context, attrs,0);
    }

    public RoundImageView18(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();                                        //图像渲染
        matrix = new Matrix();
        paint.setAntiAlias(true);                        //抗锯齿
        radius = DensityUtil.dp2px(18.0F);                 //默认圆角18dp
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
            // Falls back to the view's width and height when the drawable reports no intrinsic
            // size.
            int w = mDrawable.getIntrinsicWidth()<=0?getWidth():mDrawable.getIntrinsicWidth();
            int h = mDrawable.getIntrinsicHeight()<=0?getHeight():mDrawable.getIntrinsicHeight();
            mBitMap = Bitmap.createBitmap(w,h , Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(mBitMap);
            mDrawable.setBounds(0, 0, w,h);
            mDrawable.draw(canvas1);
        }
        shader = new BitmapShader(mBitMap, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);

        float scale = 1.0f;
        // Example: a 300x600 bitmap in a 150x150 view gives scaleX 0.5 and scaleY 0.25; scale 0.5
        // makes it 150x300, so only its top half shows.
        if(mBitMap != null && mBitMap.getWidth() != getWidth() || mBitMap.getHeight() != getHeight()){
            float scaleX = getWidth()*1.0f/mBitMap.getWidth();
            float scaleY = getHeight()*1.0f/mBitMap.getHeight();
            scale = Math.max(scaleX, scaleY);
        }
        // Without the local matrix the shader would draw the bitmap at its own size and clamp its
        // edge pixels outward.
        matrix.setScale(scale,scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The rectangle spans the full view bounds, so the 18dp corners sit at the view's edges.
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rectF,radius,radius,paint);                                    //绘制圆角矩形
    }
}

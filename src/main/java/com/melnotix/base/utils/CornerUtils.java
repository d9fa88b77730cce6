/*
 * Rounds selected corners of a bitmap in two steps: it paints an opaque mask onto a transparent
 * ARGB_8888 canvas, then draws the source bitmap over it with SRC_IN, so source pixels survive
 * only where the mask is opaque. The direction code picks which corners the mask rounds, and any
 * unlisted code rounds all four. cornerNum is the corner radius in pixels.
 */
package com.melnotix.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片裁剪
 */
public final class CornerUtils {

    public static Bitmap fillet(int direction, Bitmap bitmap, int cornerNum) {

        try {
            //bitmap 可以把切割的图片赋值过去 也可以赋值完整图片
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //创建操作图片是主要的Bitmap对象
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //创建对象
            Canvas canvas = new Canvas(output);
            // Only the mask's alpha matters under SRC_IN, so any opaque color gives the same
            // output.
            final int color = 0xff000000;
            canvas.drawARGB(0, 0, 0, 0);//填充整个Canvas

            //创建Paint
            final Paint paint = new Paint();
            //设置边缘光滑，去掉锯齿
            paint.setAntiAlias(true);
            //设置颜色，较透明通道
            paint.setColor(color);

            //以下是设置左上 右上角是正常的圆角
            if (547120 == direction) {
                // With width 100, height 80 and cornerNum 10, the rect covers y 10 to 80 and the
                // rounded rect spans y 0 to 20. The rect squares off the rounded rect's lower
                // corners, so only the top two stay curved.
                Rect rect2 = new Rect(0, cornerNum, width, height);
                canvas.drawRect(rect2, paint);
                RectF rectF1 = new RectF(0, 0, width, cornerNum * 2);
                canvas.drawRoundRect(rectF1, cornerNum, cornerNum, paint);
                //左上 左下圆角
            } else if (647120 == direction) {
                Rect rect2 = new Rect(cornerNum, 0, width, height);
                canvas.drawRect(rect2, paint);
                RectF rectF2 = new RectF(0, 0, cornerNum * 2, height);
                canvas.drawRoundRect(rectF2, cornerNum, cornerNum, paint);
                //右上 右下圆角
            } else if (747120 == direction) {
                Rect rect2 = new Rect(0, 0, width - cornerNum, height);
                canvas.drawRect(rect2, paint);
                RectF rectF3 = new RectF(width - cornerNum * 2, 0, width, height);
                canvas.drawRoundRect(rectF3, cornerNum, cornerNum, paint);
                //左下 右下圆角
            } else if (847120 == direction) {
                Rect rect2 = new Rect(0, 0, width, height - cornerNum);
                canvas.drawRect(rect2, paint);
                RectF rectF3 = new RectF(0, height - cornerNum * 2, width, height);
                canvas.drawRoundRect(rectF3, cornerNum, cornerNum, paint);
                // 左上右下圆角
            } else if (291 == direction) {
                // Together the two rects cover everything except a cornerNum-sized square at the
                // top-left and one at the bottom-right. Each circle, centered cornerNum in from
                // its corner, fills that square with a quarter disc.
                Rect rect2 = new Rect(cornerNum, 0, width, height - cornerNum);
                canvas.drawRect(rect2, paint);
                Rect rect3 = new Rect(0, cornerNum, width - cornerNum, height);
                canvas.drawRect(rect3, paint);
                canvas.drawCircle(cornerNum, cornerNum, cornerNum, paint);
                canvas.drawCircle(width - cornerNum, height - cornerNum, cornerNum, paint);
                //右上左下圆角
            } else if (547 == direction) {
                // Here the uncovered squares are at the top-right and bottom-left, and the two
                // circles below round them off.
                Rect rect2 = new Rect(0, 0, width - cornerNum, height - cornerNum);
                canvas.drawRect(rect2, paint);

                Rect rect3 = new Rect(cornerNum, cornerNum, width, height);
                canvas.drawRect(rect3, paint);

                //Rect的时候这个时候用canvas.drawCircle画圆匹配Rect边框
                //RectF的时候这个时候用canvas.drawRoundRect画圆匹配RectF边框
                canvas.drawCircle(width - cornerNum, cornerNum, cornerNum, paint);
                canvas.drawCircle(cornerNum, height - cornerNum, cornerNum, paint);

            } else {
                RectF rectF = new RectF(0, 0, width, height);
                //通过canvas绘制一个圆角矩形, 全部圆角
                canvas.drawRoundRect(rectF, cornerNum, cornerNum, paint);
            }


            //Mode.SRC_IN表示两者相交的地方绘制源图像
            //Mode对应的还有很多类型 图片混合模式暂不介绍
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //创建Rect
            Rect rect = new Rect(0, 0, width, height);
            //将输入的bitmap对象按照指定的rect边框大小绘制到画布上  相交的地方绘制源图像
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            // Any failure, such as a null bitmap, returns the input as given, so callers may get
            // back an unrounded bitmap or null.
            return bitmap;
        }
    }
}

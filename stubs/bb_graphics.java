// Stand-in for the Monkey renderer (mojo's graphics module): draws on the android.graphics.Canvas
// that MonkeyGame's view hands over in onDraw, and only then.
package com.RenveRex.SheriffofCardington;

import android.graphics.*;
import java.io.InputStream;

class c_Image{
	Bitmap m_bitmap;
	int m_fw,m_fh;
}

class bb_graphics{
	static Canvas g_canvas;
	static Paint g_fill=new Paint(Paint.ANTI_ALIAS_FLAG),g_tint=new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * t_frames is ignored here, unlike mojo's LoadImage, which uses the frame count to cut the
	 * frames.
	 */
	static c_Image g_LoadImage(String t_file,int t_fw,int t_fh,int t_frames){
		InputStream t_in=bb_graphics.class.getResourceAsStream("/monkey/"+t_file);
		if(t_in==null){
			return null;
		}
		c_Image t_img=new c_Image();
		t_img.m_bitmap=BitmapFactory.decodeStream(t_in);
		t_img.m_fw=t_fw;
		t_img.m_fh=t_fh;
		return t_img;
	}
	static int g_Cls(float t_r,float t_g,float t_b){
		if(g_canvas!=null){
			g_canvas.drawRGB((int)t_r,(int)t_g,(int)t_b);
		}
		return 0;
	}
	static int g_SetColor(float t_r,float t_g,float t_b){
		int t_col=Color.rgb((int)t_r,(int)t_g,(int)t_b);
		g_fill.setColor(t_col);
		g_tint.setColorFilter(new LightingColorFilter(t_col,0));
		return 0;
	}
	static int g_SetAlpha(float t_alpha){
		g_fill.setAlpha((int)(t_alpha*255.0f));
		g_tint.setAlpha((int)(t_alpha*255.0f));
		return 0;
	}
	static int g_DrawImage(c_Image t_img,float t_x,float t_y,float t_rot,float t_sx,float t_sy,int t_frame){
		if(g_canvas!=null){
			int t_fw=t_img.m_fw,t_fh=t_img.m_fh,t_cols=Math.max(1,t_img.m_bitmap.getWidth()/t_fw);
			int t_fx=t_frame%t_cols*t_fw,t_fy=t_frame/t_cols*t_fh;
			g_canvas.save();
			g_canvas.translate(t_x,t_y);
			g_canvas.rotate(-t_rot);
			g_canvas.scale(t_sx,t_sy);
			// The frame is centred on x,y, unlike mojo, whose images default to a top-left handle.
			g_canvas.drawBitmap(t_img.m_bitmap,new Rect(t_fx,t_fy,t_fx+t_fw,t_fy+t_fh),new RectF(-t_fw/2.0f,-t_fh/2.0f,t_fw/2.0f,t_fh/2.0f),g_tint);
			g_canvas.restore();
		}
		return 0;
	}
	static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		if(g_canvas!=null){
			g_canvas.drawRect(t_x,t_y,t_x+t_w,t_y+t_h,g_fill);
		}
		return 0;
	}
	static int g_DrawPoly(float[] t_verts){
		if(g_canvas!=null){
			Path t_path=new Path();
			t_path.moveTo(t_verts[0],t_verts[1]);
			for(int t_n=2;t_n<t_verts.length;t_n+=2){
				t_path.lineTo(t_verts[t_n],t_verts[t_n+1]);
			}
			t_path.close();
			g_canvas.drawPath(t_path,g_fill);
		}
		return 0;
	}
}

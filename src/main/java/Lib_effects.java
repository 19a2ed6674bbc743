/*
 * Applies whole-image pixel filters to MIDP images. Each method copies the source's ARGB pixels
 * into an int array, changes them in place, and builds a new alpha-enabled image from the array,
 * so the source image is left untouched. Channels are unpacked with shifts and 0xFF masks and
 * repacked in the same order.
 */
import java.util.Random;

import javax.microedition.lcdui.Image;

public class Lib_effects
{

 /**
  * Chooses a filter by number: 5 is a 3x3 box average; 0, 1, 2, 3, 4 and 6 run in the per-pixel
  * loop below. Any other number returns an unchanged copy.
  */
 public static Image effect(Image r1,int effect) 
     {
     int i;
     int[] res=new int[r1.getWidth()*r1.getHeight()];
     r1.getRGB(res,0,r1.getWidth(),0,0,r1.getWidth(),r1.getHeight());
     if(effect==5)
     {
     // Starts one row plus one pixel in, so that each of the eight neighbour offsets (±1, ±width,
     // ±width±1) stays inside the array.
     i=1+r1.getWidth();
     // If the image has no interior pixel, the early return is skipped and the per-pixel loop
     // runs; no branch there matches 5, so an unchanged copy comes back.
     if(i<res.length-1-r1.getWidth())
     {
     for(;i<res.length-1-r1.getWidth();i++)
     {
     int a=(res[i] >> 24) &0xFF;
     
     int r1s=(res[i-1-r1.getWidth()] >> 16) &0xFF;
     int g1s=(res[i-1-r1.getWidth()] >> 8) &0xFF;
     int b1s= res[i-1-r1.getWidth()] &0xFF;
     
     int r2s=(res[i-r1.getWidth()] >> 16) &0xFF;
     int g2s=(res[i-r1.getWidth()] >> 8) &0xFF;
     int b2s= res[i-r1.getWidth()] &0xFF;
     
     int r3s=(res[i+1-r1.getWidth()] >> 16) &0xFF;
     int g3s=(res[i+1-r1.getWidth()] >> 8) &0xFF;
     int b3s= res[i+1-r1.getWidth()] &0xFF;
     
     int r4s=(res[i-1] >> 16) &0xFF;
     int g4s=(res[i-1] >> 8) &0xFF;
     int b4s= res[i-1] &0xFF;
     
     int r5s=(res[i] >> 16) &0xFF;
     int g5s=(res[i] >> 8) &0xFF;
     int b5s= res[i] &0xFF;
     
     int r6s=(res[i+1] >> 16) &0xFF;
     int g6s=(res[i+1] >> 8) &0xFF;
     int b6s= res[i+1] &0xFF;
     
     int r7s=(res[i-1+r1.getWidth()] >> 16) &0xFF;
     int g7s=(res[i-1+r1.getWidth()] >> 8) &0xFF;
     int b7s= res[i-1+r1.getWidth()] &0xFF;
     
     int r8s=(res[i+r1.getWidth()] >> 16) &0xFF;
     int g8s=(res[i+r1.getWidth()] >> 8) &0xFF;
     int b8s= res[i+r1.getWidth()] &0xFF;
     
     int r9s=(res[i+1+r1.getWidth()] >> 16) &0xFF;
     int g9s=(res[i+1+r1.getWidth()] >> 8) &0xFF;
     int b9s= res[i+1+r1.getWidth()] &0xFF;
     
     // Alpha is kept and each colour is the integer mean of nine samples; e.g. eight reds of 90
     // around a centre of 180 give (720+180)/9 = 100.
     res[i]=(a << 24)|(((r1s+r2s+r3s+r4s+r5s+r6s+r7s+r8s+r9s)/9) << 16)|(((g1s+g2s+g3s+g4s+g5s+g6s+g7s+g8s+g9s)/9) << 8)|(((b1s+b2s+b3s+b4s+b5s+b6s+b7s+b8s+b9s)/9));
     }
     return Image.createRGBImage(res,r1.getWidth(),r1.getHeight(),true);
     } 
     }

     for(i=0;i<res.length;i++)
     {
     int a=(res[i] >> 24) &0xFF;
     int r=(res[i] >> 16) &0xFF;
     int g=(res[i] >> 8) &0xFF;
     int b= res[i] &0xFF;

     if(effect==0)
     {
       // Grey from the channel mean, truncated: r=10, g=20, b=40 gives 70/3 = 23 for all three.
       int q=r+g+b; r=q/3; g=q/3; b=q/3;
     }

     if(effect==1)
     {
       r=255-r; g=255-g; b=255-b;
     }

     if(effect==2)
     {
     // Darkens by 20 per channel, clamped at 0; effect 3 below brightens by 20, clamped at 255.
     r=r-20 < 0 ? 0:r-20;
     g=g-20 < 0 ? 0:g-20;
     b=b-20 < 0 ? 0:b-20;
     }

     if(effect==3)
     {
     r=r+20 > 255 ? 255:r+20;
     g=g+20 > 255 ? 255:g+20;
     b=b+20 > 255 ? 255:b+20;
     }

     if(effect==4)
     {
       // Tints the grey mean warm: a mean of 200 gives r=255 (280 clamped), g=240, b=200.
       int q=r+g+b; q=q/3; b=q; r=q+80; g=q+40; if(r>255)r=255;  if(g>255)g=255;
     }
     
     if(effect==6)
     {
         Random rand=new Random();
         // The unsigned shift makes the value non-negative, so the modulo lands in 0..49 and about
         // 4 in 50 pixels take the branch.
         int chance=(rand.nextInt() >>> 1) % 50;
         if((chance < 4)&&(i>0))
         {
          // Copies the current pixel over its left neighbour and reads it back, so both slots end
          // up with the current colour.
          res[i-1]=(a << 24)|(r << 16)|(g << 8)|b;
          a=(res[i-1] >> 24) &0xFF;
          r=(res[i-1] >> 16) &0xFF;
          g=(res[i-1] >> 8) &0xFF;
          b= res[i-1] &0xFF;  
         }
     }

       res[i]=(a << 24)|(r << 16)|(g << 8)|b;
     }
     Image res1=Image.createRGBImage(res,r1.getWidth(),r1.getHeight(),true);
      return res1;
     }

     /**
      * Adds ch to one channel, chosen by q (0 alpha, 1 red, 2 green, 3 blue), and clamps to
      * 0..255; e.g. alpha 200 with ch=100 becomes 255. Any other q returns an unchanged copy.
      */
     public static Image change(Image r1,int q,int ch)
     {
       int i;
       int[] res=new int[r1.getWidth()*r1.getHeight()];
       r1.getRGB(res,0,r1.getWidth(),0,0,r1.getWidth(),r1.getHeight());
       for(i=0;i<res.length;i++)
       {
         int a=(res[i] >> 24) &0xFF;
         int r=(res[i] >> 16) &0xFF;
         int g=(res[i] >> 8) &0xFF;
         int b= res[i] &0xFF;

         if(q==0)
         {
        a=a+ch; if(a>255)a=255; if(a<0)a=0;
         }
         if(q==1)
         {
        r=r+ch; if(r>255)r=255; if(r<0)r=0;
         }

       if(q==2)
         {
        g=g+ch; if(g>255)g=255; if(g<0)g=0;
         }

        if(q==3)
         {
        b=b+ch; if(b>255)b=255; if(b<0)b=0;
         }

       res[i]=(a << 24)|(r << 16)|(g << 8)|b;
       }
       Image res1=Image.createRGBImage(res,r1.getWidth(),r1.getHeight(),true);
      return res1;
     }

     /**
      * Copies the full pixel array to read the one pixel at row-major index y*width+x. q picks the
      * channel as in change; any other q gives 0.
      */
     public static int get(Image r1,int x, int y,int q)
     {
       int[] res=new int[r1.getWidth()*r1.getHeight()];
       r1.getRGB(res,0,r1.getWidth(),0,0,r1.getWidth(),r1.getHeight());
       int a=(res[y*r1.getWidth()+x] >> 24) &0xFF;
       int r=(res[y*r1.getWidth()+x] >> 16) &0xFF;
       int g=(res[y*r1.getWidth()+x] >> 8) &0xFF;
       int b= res[y*r1.getWidth()+x] &0xFF;
       if(q==0) return a; if(q==1) return r; if(q==2) return g; if(q==3) return b; return 0;
     }

     public static Image saturation(Image r1,int k)
      {
       int[] Im=new int[r1.getWidth()*r1.getHeight()];
       r1.getRGB(Im,0,r1.getWidth(),0,0,r1.getWidth(),r1.getHeight());
       for(int i=0; i < Im.length; i++)
        {
       int a=(Im[i] >> 24) &0xFF;
       int r=(Im[i] >> 16) &0xFF;
       int g=(Im[i] >> 8) &0xFF;
       int b= Im[i] &0xFF;
       
       int Wr= (r+g+b)/3;
       int Wg=(r+g+b)/3;
       int Wb=(r+g+b)/3;
       
       // Moves each channel away from the grey mean by the factor k/255. k=255 keeps the colour,
       // k=0 gives grey, and k=510 doubles the distance: r=200, g=100, b=0 (mean 100) gives 300
       // and -100, clamped to 255 and 0.
       int Wrez=Wr+((r-Wr)*k)/255;
       int Wgrez=Wg+((g-Wg)*k)/255;
       int Wbrez=Wb+((b-Wb)*k)/255;
       if(Wrez>255)Wrez=255; if(Wrez<0)Wrez=0;
       if(Wgrez>255)Wgrez=255; if(Wgrez<0)Wgrez=0;
       if(Wbrez>255)Wbrez=255; if(Wbrez<0)Wbrez=0;
       Im[i] =(a << 24)|(Wrez << 16)|(Wgrez << 8)|Wbrez; 
     }
      Image res=Image.createRGBImage(Im,r1.getWidth(),r1.getHeight(),true);
      return res;
     }

public static Image changecolor(Image r1,int srcr,int srcg,int srcb,int a1,int r1c,int g1c,int b1c)
     {
       int i;
       int[] res=new int[r1.getWidth()*r1.getHeight()];
       r1.getRGB(res,0,r1.getWidth(),0,0,r1.getWidth(),r1.getHeight());

       for(i=0;i<res.length;i++)
       {
         int a=(res[i] >> 24) &0xFF;
         int r=(res[i] >> 16) &0xFF;
         int g=(res[i] >> 8) &0xFF;
         int b= res[i] &0xFF;

         // Only an exact RGB match is replaced, whatever its alpha. The replacement sets all four
         // channels, including alpha a1.
         if((r==srcr)&&(g==srcg)&&(b==srcb))
         {
        a=a1; r=r1c; g=g1c; b=b1c;
         }
         res[i]=(a << 24)|(r << 16)|(g << 8)|b;
       }
       Image res1=Image.createRGBImage(res,r1.getWidth(),r1.getHeight(),true);
      return res1;
     }



}

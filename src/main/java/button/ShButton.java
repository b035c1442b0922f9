/*
 * A clickable single-label view: the constructor inflates a layout into itself and centers both
 * the layout and its text view, and the public setters forward text, size and colour to that one
 * label.
 */
package button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shahai.myapplication.R;

public class ShButton extends RelativeLayout {
        private TextView tv1;

        public ShButton(Context context) {
            // Delegates to the two-argument constructor, so buttons built in code and from XML
            // share one setup path.
            this(context, null);
        }
        public ShButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater.from(context).inflate(R.layout.sh_button, this,
                    true);
            tv1 = (TextView) this.findViewById(R.id.butview);
            this.setGravity(Gravity.CENTER);
            tv1.setGravity(Gravity.CENTER);
            this.setClickable(true);
            this.setFocusable(true);
        }


    public void setText(String s){
        tv1.setText(s);
    }

    /**
     * 设置字体的大小
     * @param unit
     * @param Size
     */
    public void setTextSize(int unit,float Size){
        // unit is a TypedValue unit constant and Size is read in that unit.
        tv1.setTextSize(unit,Size);
    }

    /**
     * 设置字体的颜色
     * @param Color
     */
    public void setTextColor(int Color){
        tv1.setTextColor(Color);
    }
}

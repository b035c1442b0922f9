/*
 * A clickable compound view that inflates a layout holding two text views into itself and lets
 * callers style each label separately; each setter centers its label and sets text, size and
 * colour in one call.
 */
package button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shahai.myapplication.R;

public class DoubleTextButton extends RelativeLayout {
    private TextView tv1;
    private TextView tv2;

    public DoubleTextButton(Context context) {
        this(context, null);
    }
    public DoubleTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attachToRoot true makes the inflated views children of this layout, so
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.text_button, this,
                true);
        tv1 = (TextView) this.findViewById(R.id.view1);
        tv2 = (TextView) this.findViewById(R.id.view2);
        this.setClickable(true);
        this.setFocusable(true);
    }
    public void settext1(String s,int unit,float Size,int Color){
        tv1.setGravity(Gravity.CENTER);
        tv1.setText(s);
        tv1.setTextSize(unit,Size);
        tv1.setTextColor(Color);
    }
    public void settext2(String s,int unit,float Size,int Color){
        tv2.setGravity(Gravity.CENTER);
        tv2.setText(s);
        tv2.setTextSize(unit,Size);
        tv2.setTextColor(Color);
    }
}

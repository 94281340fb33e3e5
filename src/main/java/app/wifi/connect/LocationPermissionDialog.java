/*
 * A cancellable dialog without a title that shows the location-permission tip layout, sized to its
 * content on a transparent window. Tapping the permission text opens the system location settings
 * and closes the dialog.
 */
package app.wifi.connect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yx.flash.wifi.R;

public class LocationPermissionDialog extends Dialog {

    public LocationPermissionDialog(Context context, int theme) {
        super(context, theme);
        //去掉dialog默认的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is set only after the no-title request above, since Android rejects window
        // feature requests once content exists.
        View view = View.inflate(context, R.layout.layout_dialog_wifi_list_location_permission_tip, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);// 外部点击取消
        setCancelable(true);

        Window window = this.getWindow();
        // The window is sized to wrap the inflated layout instead of using the theme's default
        // width.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets only the layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The lookup resolves against the content set above, so it must come after setContentView.
        TextView tvPermission = findViewById(R.id.tv_dialog_wifi_list_location_permission);
        tvPermission.setOnClickListener((v) -> {
            // Opens the system location source settings; the dialog closes whether or not the user
            // changes anything.
            Intent stIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            this.getContext().startActivity(stIntent);
            dismiss();
        });


    }
}

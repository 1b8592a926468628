/*
 * Binds a location row. The label shows the ChatModel's message, and the image shows the picture
 * decoded from imageByteArry when that field is set. Tapping the layout asks the hosting
 * ChatActivity to open a location dialog for the same message text.
 */
package com.elbetor.geek.feature.jobdetails.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;

public class LocationViewHolder extends BaseRecyclerViewHolder {
    private RelativeLayout mLocationLayout;
    private ImageView mLocationImage;
    private Context mContext;
    private TextView mLocation;

    public LocationViewHolder(View itemView) {
        super(itemView);
        mLocationImage = itemView.findViewById(R.id.img_location);
        mLocation = itemView.findViewById(R.id.txt_location);
        mLocationLayout = itemView.findViewById(R.id.user_location_layout);
    }

    @Override
    public void bindData(Object object, Context context) {
        mContext = context;
        ChatModel model = (ChatModel) object;
        mLocation.setText(model.message);
        // With a null imageByteArry the image view is left alone, so a recycled holder keeps the
        // bitmap from the row it showed before.
        if (model.imageByteArry != null) {
            byte[] decodedString = Base64.decode(model.imageByteArry, Base64.DEFAULT);
            // BitmapFactory returns null for bytes it cannot decode, and passing that null to
            // setImageBitmap clears the image.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            mLocationImage.setImageBitmap(decodedByte);
        }
        mLocationLayout.setOnClickListener(view -> {
            // The cast throws when the Context is not a ChatActivity; the catch prints the stack
            // trace, and the tap then does nothing.
            try {
                ChatActivity activity = (ChatActivity) context;
                activity.openLocationDialog(model.message, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}

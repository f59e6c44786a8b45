/*
 * Full-screen promo dialog that shows one PromoItem's image, title and description and reports the
 * user's choice through a PromoDialogListener. Both constructors run initViews, so binding exists
 * before bindData is called. The close button cancels, and tapping the image or the install button
 * confirms; with no listener set, each of these just dismisses the dialog.
 */
package app.ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import app.ads.interstitial.databinding.PromoDialogBinding;
import app.ads.interstitial.model.PromoItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class PromoDialog extends Dialog {
    public PromoDialogBinding binding;
    public PromoDialogListener listener;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PromoDialog(@NonNull Context context) {
        super(context, android.R.style.ThemeOverlay);
        initViews();
    }

    public PromoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initViews();
    }

    /**
     * Dismisses before notifying, while the confirm handlers notify first and then dismiss.
     */
    private void onNegativeClick(View view) {
        this.dismiss();

        if (listener != null){
            listener.onCancel();
        }
    }

    private void onPositiveClick(View view) {


        if (listener != null){
            listener.onConfirm();
        }

        this.dismiss();
    }

    private void onNeutralClick(View view) {
        if (listener != null){
            listener.onConfirm();
        }

        this.dismiss();
    }

    /**
     * Clearing the window background and stretching the window to match its parent makes the
     * layout fill the screen with no default dialog frame.
     */
    public final void initViews() {
        binding = PromoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A back press or an outside tap dismisses the dialog without reaching either click
        // handler, so no listener callback fires.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        binding.btnClose.setOnClickListener((View view) -> {
            onNegativeClick(view);
        });

        binding.imgPromo.setOnClickListener((View view) -> {
            onPositiveClick(view);
        });

        binding.btnInstall.setOnClickListener((View view) -> {
            onNeutralClick(view);
        });
    }

    /**
     * promoItem and its image must be non-null, because both are dereferenced without a check.
     */
    public void bindData(PromoItem promoItem) {
        if (binding != null) {
            // Glide loads the image asynchronously into imgPromo with rounded corners, while the
            // title and description are set at once.
            Glide.with(getContext())
                    .load(promoItem.getImage().getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(binding.imgPromo);
            binding.txtTitle.setText(promoItem.getTitle());
            binding.txtDescription.setText(promoItem.getDescription());
        }
    }

    public void setListener(PromoDialogListener listener) {
        this.listener = listener;
    }
}

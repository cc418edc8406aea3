/*
 * Lists Token objects, each as a row showing the token's email and an icon looked up by its
 * provider in AppConstants.iconResources. Tapping a row's button puts that token into
 * viewModel.progressState.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.AppConstants;
import cyd.boskoop.viewmodels.ImportFileToDriveViewModel;

import digit.apimanagement.Token;

import java.util.List;

/**
 * The drive accounts a file shared from another app can be sent to (ImportFileToDriveFragment),
 * one row (import_file_to_drive_item) each. Tapping a row picks the account
 * (ImportFileToDriveViewModel.progressState); DriveActivity then opens that drive with the send
 * and discard buttons.
 */
public final class DriveTokenAdapter extends RecyclerView.Adapter {
    /**
     * Not final, so it can be replaced; a null list shows no rows.
     */
    public List tokens;
    public final ImportFileToDriveViewModel viewModel;

    public DriveTokenAdapter(List tokens, ImportFileToDriveViewModel viewModel) {
        this.tokens = tokens;
        this.viewModel = viewModel;
    }

    @Override
    public final int getItemCount() {
        return tokens == null ? 0 : tokens.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // A holder with no fields, so each bind looks up the row's views again with findViewById.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.import_file_to_drive_item, parent, false)) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Token token = (Token) tokens.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.importDriveName)).setText(token.getEmail());
        Integer icon = (Integer) AppConstants.iconResources.get(token.getProvider());
        // For a provider with no icon entry the image view is left unchanged and keeps whatever
        // image the layout or an earlier bind gave it.
        if (icon != null) {
            ((ImageView) row.findViewById(R.id.importDriveIcon)).setImageResource(icon);
        }
        // A new listener on each bind holds the token of the current position, so a recycled row
        // never sends the token it showed before.
        row.findViewById(R.id.importDriveButton).setOnClickListener(new TokenPick(viewModel, token));
    }

    /**
     * Picks the account of a row.
     */
    public static final class TokenPick implements View.OnClickListener {
        public final ImportFileToDriveViewModel viewModel;
        public final Token token;

        public TokenPick(ImportFileToDriveViewModel viewModel, Token token) {
            this.viewModel = viewModel;
            this.token = token;
        }

        @Override
        public final void onClick(View view) {
            // Click handlers run on the main thread, which setValue requires.
            viewModel.progressState.setValue(token);
        }
    }
}

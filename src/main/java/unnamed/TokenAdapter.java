package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cyd.boskoop.service.DesktopService;
import cyd.boskoop.viewmodels.ProfilViewModel;

import digit.apimanagement.Token;

import java.util.List;

/**
 * The drive accounts (stored tokens) listed on the profile screen, one row each. A row shows what
 * the display strategy of the token's provider makes of its email, or the email when the provider
 * has none. A null list shows no rows.
 */
public final class TokenAdapter extends RecyclerView.Adapter<TokenAdapter.TokenHolder> {
    public final List tokens;
    public final ProfilViewModel viewModel;
    public final DesktopRegistry displayStrategies;

    public TokenAdapter(List tokens, ProfilViewModel viewModel, DesktopRegistry displayStrategies) {
        this.tokens = tokens;
        this.viewModel = viewModel;
        this.displayStrategies = displayStrategies;
    }

    @Override
    public final TokenHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TokenHolder(row);
    }

    @Override
    public final void onBindViewHolder(TokenHolder holder, int position) {
        Token token = (Token) tokens.get(position);
        StringResolver resolver = ((DesktopService) displayStrategies).handlers.get(token.getProvider());
        holder.label.setText(resolver != null ? resolver.resolve(viewModel.getApplication(), token.getEmail()) : token.getEmail());
    }

    @Override
    public final int getItemCount() {
        return tokens == null ? 0 : tokens.size();
    }

    public static final class TokenHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TokenHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lockystar.ariane.R;

import cyd.boskoop.models.enums.ViewType;
import cyd.boskoop.viewmodels.DriveMultiFileViewModel;

import digit.apimanagement.DriveFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The rows of the drive screen: one per file or folder of files. A tap on a row goes to onFileClick
 * (open), a tap on its menu button shows the file's bottom sheet, a long press adds the row to the
 * multi-selection.
 */
public final class DriveListAdapter extends RecyclerView.Adapter {
    public final ContextWrapper context;
    public final DriveMultiFileViewModel multiFileViewModel;
    /**
     * The files and folders shown.
     */
    public final MutableLiveData files = new MutableLiveData();
    public final Consumer onFileClick;
    /**
     * The provider of the open drive ("Desktop" is usable offline).
     */
    public final MutableLiveData platform = new MutableLiveData("");
    public final FileIconProvider iconProvider = new FileIconProvider();
    public ViewType viewType = ViewType.LIST;
    public Boolean pickingMode = Boolean.FALSE;
    public Boolean selectionEnabled = Boolean.FALSE;
    public List pickedItems = new ArrayList();
    public DriveRefreshListener itemClickListener;
    public DriveRefreshListener itemLongClickListener;
    public DriveRefreshListener moreClickListener;

    public DriveListAdapter(ContextWrapper context, DriveMultiFileViewModel multiFileViewModel, List initialFiles, Consumer onFileClick) {
        this.context = context;
        this.multiFileViewModel = multiFileViewModel;
        this.onFileClick = onFileClick;
        this.files.setValue(initialFiles);
    }

    public final List shownFiles() {
        List shown = (List) files.getValue();
        return shown == null ? new ArrayList() : shown;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return shownFiles().size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new DriveItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.drive, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DriveItemHolder row = (DriveItemHolder) holder;
        DriveFileEntity file = (DriveFileEntity) shownFiles().get(position);
        row.bind(file, pickedItems != null && pickedItems.contains(file));
        row.itemView.setOnClickListener(new DispatchingClickListener(this, 1, file));
        row.itemView.setOnLongClickListener(new DriveFileLongClickListener(this, position));
        row.moreButton.setOnClickListener(new FileClickListener(this,
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE), row, file, iconProvider));
        // while files are picked the menu of one file is hidden
        row.moreButton.setVisibility(Boolean.TRUE.equals(pickingMode) ? View.INVISIBLE : View.VISIBLE);
    }
}

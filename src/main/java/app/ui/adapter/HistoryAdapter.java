package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.Utils.DeleteCardDialog;

/**
 * Rows come from the static AppState.historyList. The adapter holds no list of its own, so changes
 * there need a notify to show.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {


    public Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return AppState.historyList.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        holder.imageText.setText(AppState.historyList.get(position).getTitle());
        holder.textView.setText(AppState.historyList.get(position).getDescription());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DeleteCardDialog deleteCardDialog = new DeleteCardDialog(context, position);
                // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
                // window rejects it.
                deleteCardDialog.requestWindowFeature(1);
                deleteCardDialog.setContentView(R.layout.dialog_delete);
                deleteCardDialog.setTitle("Custom Dialog");
                deleteCardDialog.setCanceledOnTouchOutside(false);
                deleteCardDialog.setCancelable(true);
                deleteCardDialog.show();
                // These window changes come after show(). Background 0 is transparent, and -1/-2
                // are MATCH_PARENT width and WRAP_CONTENT height.
                deleteCardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                deleteCardDialog.getWindow().setLayout(-1, -2);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on history_item's root are not applied, and
        // RecyclerView supplies its defaults.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, (ViewGroup) null));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView imageText;
        TextView textView;
        ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.imageText = itemView.findViewById(R.id.iv_image);
            this.textView = itemView.findViewById(R.id.tv_tv);
            this.deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}

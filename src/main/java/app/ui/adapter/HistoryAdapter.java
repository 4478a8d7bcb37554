/*
 * Lists history entries read straight from the static AppState.historyList, showing each entry's
 * title and description. The row count and every bind read that shared list, so code that changes
 * the list must notify this adapter. Each row's delete icon opens a DeleteCardDialog built with
 * that row's index.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppState;
import com.welvedex.nfccardreader.Utils.DeleteCardDialog;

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
        holder.titleText.setText(AppState.historyList.get(position).getTitle());
        holder.numberText.setText(AppState.historyList.get(position).getDescription());
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog receives the index this row was bound at.
                DeleteCardDialog deleteCardDialog = new DeleteCardDialog(context, position);
                // FEATURE_NO_TITLE must be requested before setContentView, or the window rejects it.
                deleteCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                deleteCardDialog.setContentView(R.layout.dialog_delete);
                deleteCardDialog.setTitle("Custom Dialog");
                // Touching outside the dialog does not close it, but the back key still cancels
                // it.
                deleteCardDialog.setCanceledOnTouchOutside(false);
                deleteCardDialog.setCancelable(true);
                deleteCardDialog.show();
                // These window changes come after show().
                deleteCardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width fills the screen and the height wraps the content. The transparent
                // background set on the line before lets the dialog layout's own drawable show
                // instead of the default window background.
                deleteCardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item's own layout attributes have no parent to build LayoutParams
        // from, so RecyclerView supplies its defaults.
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, null));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView numberText;
        ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.iv_image);
            this.numberText = itemView.findViewById(R.id.tv_tv);
            this.deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}

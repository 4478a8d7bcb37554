/*
 * Binds a list of saved card models into card rows, showing the type name, an MM/yy expiry and the
 * formatted card number split into up to four text groups. A static selectionMode flag on
 * HomeActivity switches between two behaviours. Normally a tap serialises the card to JSON and
 * opens DetailActivity. In selection mode a tap toggles the card's selected flag, repaints its
 * overlay and reports the change through CardSelectListener. A long press turns selection mode on,
 * shows HomeActivity's delete layout and rebinds every row so the overlays appear.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvedex.nfccardreader.Activity.DetailActivity;
import com.welvedex.nfccardreader.Activity.HomeActivity;
import com.welvedex.nfccardreader.Model.DetailsModel;
import com.welvedex.nfccardreader.R;
import com.welvedex.nfccardreader.Utils.AppActions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardViewHolder> {
    CardSelectListener listener;
    Context context;
    /**
     * The constructor replaces this initial list with the caller's list itself, while setCards
     * swaps in a copy instead.
     */
    ArrayList<DetailsModel> cards = new ArrayList<>();

    public CardListAdapter(Context context, ArrayList<DetailsModel> cards, CardSelectListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    /**
     * Needs an Activity context, since the toast view is inflated through the activity's inflater
     * and attached under its toast_layout view; the toast sits at the bottom, raised by 60 pixels.
     */
    public static void showToast(Context context, String message) {
        View layout = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_bg, ((Activity) context).findViewById(R.id.toast_layout));
        ((TextView) layout.findViewById(R.id.text)).setText(message);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 60);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        // Every branch sets the same drawable, so each card type shows credit_card; only the
        // master card test trims, so a name such as " Master Card" still matches it.
        if (cards.get(position).getCard().getType().getName().toLowerCase(Locale.ROOT).equals("visa")) {
            holder.cardImageView.setImageResource(R.drawable.credit_card);
        } else if (cards.get(position).getCard().getType().getName().trim().toLowerCase(Locale.ROOT).equals("master card")) {
            holder.cardImageView.setImageResource(R.drawable.credit_card);
        } else if (cards.get(position).getCard().getType().getName().toLowerCase(Locale.ROOT).equals("rupay")) {
            holder.cardImageView.setImageResource(R.drawable.credit_card);
        } else {
            holder.cardImageView.setImageResource(R.drawable.credit_card);
        }
        holder.cardTypeView.setText(cards.get(position).getCard().getType().getName());
        if (cards.get(position).getCard().getExpireDate() != null) {
            // Builds a new formatter on each bind using the device locale; the output is a
            // two-digit month, a slash and a two-digit year.
            holder.validityView.setText(new SimpleDateFormat("MM/yy", Locale.getDefault()).format(cards.get(position).getCard().getExpireDate()));
        } else {
            holder.validityView.setText("");
        }
        // formatCardNumber lays the number out in space-separated groups for the card's type;
        // splitting on single spaces gives one entry per group, and these fill card1Text to
        // card4Text in order.
        String[] parts = AppActions.formatCardNumber(cards.get(position).getCard().getCardNumber(), cards.get(position).getCard().getType()).split(" ");

        ArrayList<String> groups = new ArrayList<>();
        for (String part : parts) {
            groups.add(part);
        }
        if (groups.get(0) != null && !groups.get(0).isEmpty()) {
            holder.card1Text.setText(groups.get(0));
        }
        if (groups.get(1) != null && !groups.get(1).isEmpty()) {
            holder.card2Text.setText(groups.get(1));
        }
        if (groups.get(2) != null && !groups.get(2).isEmpty()) {
            holder.card3Text.setText(groups.get(2));
        }
        // A number formatted into only three groups has no index 3, so get(3) throws and the catch
        // blanks card4Text; a four-group number fills all four views.
        try {
            if (groups.get(3) != null && !groups.get(3).isEmpty()) {
                holder.card4Text.setText(groups.get(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.card4Text.setText("");
        }
        // The overlay is drawn from the card's isSelected(), so a rebind keeps the selection shown.
        if (HomeActivity.selectionMode) {
            holder.selectView.setVisibility(View.VISIBLE);
            holder.selectView.setBackgroundColor(cards.get(position).isSelected() ? context.getResources().getColor(R.color.mix_txt) : Color.TRANSPARENT);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        // position is the index from this bind, and both listeners below use it to reach the card.
        holder.frameView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // When the list is empty, this shows a toast and consumes the press without
                // entering selection mode.
                if (cards.isEmpty()) {
                    showToast(context, "No Any Card");
                    return true;
                }
                HomeActivity.selectionMode = true;
                HomeActivity.deleteLayout.setVisibility(View.VISIBLE);
                // Rebinds every row so each one shows its overlay, because the bind reads
                // selectionMode.
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed, so the release can still
                // deliver a click, which selects this card now that selection mode is on.
                return false;
            }
        });

        holder.frameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (HomeActivity.selectionMode) {
                    // The flag on the model is what later binds read. The overlay is repainted
                    // here directly, so no rebind is needed. The listener gets the whole list, the
                    // index and the new state.
                    if (cards.get(position).isSelected()) {
                        cards.get(position).setSelected(false);
                        holder.selectView.setBackgroundColor(Color.TRANSPARENT);
                        listener.onCardSelected(cards, position, false);
                        return;
                    }
                    cards.get(position).setSelected(true);
                    holder.selectView.setBackgroundColor(context.getResources().getColor(R.color.mix_txt));
                    listener.onCardSelected(cards, position, true);
                    return;
                }
                // Outside selection mode the card goes to DetailActivity as JSON under CardData,
                // with its list index under position1, and the activity is launched from the
                // HomeActivity instance.
                String json = new Gson().toJson(cards.get(position));
                Intent intent = new Intent(HomeActivity.instance, DetailActivity.class);
                intent.putExtra("CardData", json);
                intent.putExtra("position1", position);
                HomeActivity.instance.startActivity(intent);
            }
        });
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates through HomeActivity.instance's inflater; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new CardViewHolder(LayoutInflater.from(HomeActivity.instance).inflate(R.layout.item_card, viewGroup, false));
    }

    public void setCards(ArrayList<DetailsModel> newCards) {
        // Copies newCards, so later changes to the caller's list do not reach the adapter until
        // setCards is called again.
        this.cards = new ArrayList<>();
        this.cards.addAll(newCards);
        notifyDataSetChanged();
    }

    public interface CardSelectListener {
        /**
         * Called after each toggle in selection mode with the adapter's list, the tapped index and
         * whether that card is now selected.
         */
        void onCardSelected(ArrayList<DetailsModel> cards, int position, boolean selected);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        TextView cardTypeView;
        TextView validityView;
        /**
         * card1View and card1Text both look up R.id.card1, so they refer to the same view.
         */
        TextView card1View;
        FrameLayout frameView;
        FrameLayout mainFrameView;
        RelativeLayout selectView;
        RelativeLayout mainView;
        ImageView cardImageView;
        TextView card1Text;
        TextView card2Text;
        TextView card3Text;
        TextView card4Text;

        public CardViewHolder(View view) {
            super(view);
            this.cardTypeView = view.findViewById(R.id.cardtype);
            this.validityView = view.findViewById(R.id.cardValidity);
            this.card1View = view.findViewById(R.id.card1);
            this.frameView = view.findViewById(R.id.frame);
            this.mainFrameView = view.findViewById(R.id.main_fram);
            this.selectView = view.findViewById(R.id.select);
            this.mainView = view.findViewById(R.id.rel_mainn);
            this.cardImageView = view.findViewById(R.id.img_type);
            this.card1Text = view.findViewById(R.id.card1);
            this.card2Text = view.findViewById(R.id.card2);
            this.card3Text = view.findViewById(R.id.card3);
            this.card4Text = view.findViewById(R.id.card4);
        }
    }
}

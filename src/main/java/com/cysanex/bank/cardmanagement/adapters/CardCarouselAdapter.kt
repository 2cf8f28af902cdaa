/*
 * Shows one carousel page per card with its picture, masked number, holder name, expiry, an
 * activation badge and an optional blocked or locked overlay, plus arrows to step between cards.
 * The adapter keeps its own stored position, separate from the index RecyclerView passes to
 * onBindViewHolder. The arrows never change that position themselves; they report a target through
 * onCardPositionUpdate. Only setPosition or updateCards changes the stored position.
 */
package com.cysanex.bank.cardmanagement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cysanex.bank.R
import com.cysanex.bank.business.models.cards.Card

/**
 * position is the stored selection that getSelectedCard, isLastPosition and the arrow listeners
 * read; it defaults to 0.
 */
class CardCarouselAdapter(
    private var cards: List<Card>,
    private val onCardPositionUpdate: (Int) -> Unit,
    private var position: Int = 0
) : RecyclerView.Adapter<CardCarouselAdapter.CarouselViewHolder>() {

    class CarouselViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val cardImage: ImageView = itemView.findViewById(R.id.cardImageView)
        val cardInfoLayout: ConstraintLayout = itemView.findViewById(R.id.cardInfoLayout)
        val cardNumberText: TextView = itemView.findViewById(R.id.cardNumber)
        val holderNameText: TextView = itemView.findViewById(R.id.holderName)
        val expirationText: TextView = itemView.findViewById(R.id.expirationDate)
        val statusHeaderText: TextView = itemView.findViewById(R.id.statusHeader)
        val statusIcon: ImageView = itemView.findViewById(R.id.statusIcon)
        val statusText: TextView = itemView.findViewById(R.id.statusText)
        val statusLayout: ConstraintLayout = itemView.findViewById(R.id.statusLayout)
        val nextLeftButton: ImageButton = itemView.findViewById(R.id.nextCardLeft)
        val nextRightButton: ImageButton = itemView.findViewById(R.id.nextCardRigth)

    }

    override fun getItemCount(): Int = cards.size

    /**
     * Every view is set on each bind because holders are recycled, and any property left unset
     * would keep the previous card's value.
     */
    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        val card = cards[position]
        bindNavigationArrows(holder, position)
        bindStatusBadge(holder, card)
        bindActivationBadge(holder, card)
        holder.cardImage.setImageResource(card.getCardPicto())
        bindCardDetails(holder, card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_management_carousel_item, parent, false)
        return CarouselViewHolder(view)
    }

    /**
     * Returns null when the stored position is past the end of the list.
     */
    fun getSelectedCard() = cards.getOrNull(position)

    /**
     * Compares the stored position, not whichever page is on screen.
     */
    fun isLastPosition() = position == itemCount - 1

    private fun bindNavigationArrows(holder: CarouselViewHolder, position: Int) {
        // INVISIBLE rather than GONE keeps the arrows' space in the layout. The first page has no
        // left arrow and the last page no right arrow, so a single-card list shows neither.
        holder.nextLeftButton.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        holder.nextRightButton.visibility =
            if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
        // The listeners read this.position at click time rather than the bound index. With a
        // stored position of 2, the right arrow reports 3 from any page.
        holder.nextRightButton.setOnClickListener { onCardPositionUpdate(this.position + 1) }
        holder.nextLeftButton.setOnClickListener { onCardPositionUpdate(this.position - 1) }
    }

    /**
     * Returns a pair of background drawable and label string. Anything but activeCard == true,
     * including a null status, counts as inactive.
     */
    fun getActivationStyle(card: Card): Pair<Int, Int> = if (card.status?.activeCard == true) {
        R.drawable.activated_card_text_view_background to R.string.card_management_active
    } else {
        R.drawable.inactivated_card_text_view_background to R.string.cm_card_inactive
    }

    /**
     * Returns a triple of icon, label and text colour, or null when there is no overlay. A blocked
     * card takes precedence, so a card that is both blocked and temporarily locked gets the
     * opposition style.
     */
    fun getStatusStyle(card: Card): Triple<Int, Int, Int>? = when {
        card.flagBlockCard -> Triple(
            R.drawable.icn_opposition_white,
            R.string.cm_card_opposition,
            R.color.white
        )

        card.status?.tempLock ?: false -> Triple(
            R.drawable.verrouillage_temporaire,
            R.string.cm_card_lock,
            R.color.cmStatusLock
        )

        else -> null
    }

    /**
     * With an overlay, the info layout is dimmed to 20% and the activation header is hidden. The
     * else branch restores both, for a recycled holder that last showed a blocked or locked card.
     */
    private fun bindStatusBadge(holder: CarouselViewHolder, card: Card) {
        getStatusStyle(card)?.let {
            with(holder.statusIcon) {
                setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, it.first))
            }
            with(holder.statusText) {
                text = holder.itemView.context.getString(it.second)
                setTextColor(ContextCompat.getColor(holder.itemView.context, it.third))
            }
            holder.statusLayout.visibility = View.VISIBLE
            holder.statusHeaderText.visibility = View.GONE
            holder.cardInfoLayout.alpha = 0.2f
        } ?: with(holder) {
            statusLayout.visibility = View.GONE
            statusHeaderText.visibility = View.VISIBLE
            cardInfoLayout.alpha = 1f
        }
    }

    /**
     * Null values, values at or past the list size and the current value are ignored. With 3
     * cards, setPosition(3) does nothing. With animate true, every page is rebound.
     */
    fun setPosition(newPosition: Int?, animate: Boolean = true) {
        newPosition
            ?.takeIf { it < cards.size }
            ?.takeIf { position != it }
            ?.let {
                position = it
                if (animate) {
                    notifyDataSetChanged()
                }
            }
    }

    private fun bindActivationBadge(holder: CarouselViewHolder, card: Card) {
        getActivationStyle(card).let {
            holder.statusHeaderText.background = ContextCompat.getDrawable(
                holder.itemView.context,
                it.first
            )
            holder.statusHeaderText.text = holder.itemView.context.getString(it.second)
        }
    }

    private fun bindCardDetails(holder: CarouselViewHolder, card: Card) {
        holder.cardNumberText.text = card.getObstructedCardId(holder.itemView.context)
        holder.holderNameText.text = holder.itemView.context
            .getString(R.string.cm_holder_name, card.holderFirstName, card.holderLastName)
        holder.expirationText.text = holder.itemView.context
            .getString(R.string.expiration_text, card.formattedExpirationDate)
    }

    /**
     * The position is applied with animate false so the adapter is notified at most once, here.
     * With animate false nothing is notified, even if both the list and the position changed.
     */
    fun updateCards(cards: List<Card>, position: Int? = null, animate: Boolean = true) {
        this.cards = cards
        setPosition(position, false)
        if (animate) {
            notifyDataSetChanged()
        }
    }
}

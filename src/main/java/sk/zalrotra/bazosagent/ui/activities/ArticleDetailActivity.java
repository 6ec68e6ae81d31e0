/*
 * Shows one stored listing, read from the local database by the id in the launch intent, and lets
 * the user mark it seen, watched or hidden, share it, open it elsewhere or contact the seller.
 * When the async row query returns, bindArticle fills the screen, marks the row seen on first
 * open, loads its saved messages and search filter, and then either asks ArticleService for the
 * full detail or starts the showcase. Detail results come back through the @Subscribe methods; on
 * success the row is read again and, if the response needs auth, the auth check starts. Every
 * state change is saved to the row and announced on EventBus so lists can update.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticleSeenChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.GetArticleDetailErrorEvent;
import sk.zalrotra.bazosagent.events.GetArticleDetailStartedEvent;
import sk.zalrotra.bazosagent.events.GetArticleDetailSuccessEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.ItemStatusXml;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.net.ArticleService;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.views.FilterChipsView;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.model.Article;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.ui.ContactActionActivity;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.IntentHelper;
import sk.zalrotra.bazoscore.util.SnackbarHelper;

public class ArticleDetailActivity extends ContactActionActivity {

    /**
     * Snackbar helper on the contentContainer view; it shows the error and contact messages, and
     * its view anchors the deleted-article snackbar.
     */
    private SnackbarHelper contentHelper;

    /**
     * itemPosition is the row's adapter position in the calling list, or -1. While it is not -1,
     * seen changes are posted for that one position instead of as a general list change. The
     * breadcrumbs extra starts as a single space.
     */
    public static void start(Context context, int articleId, int itemPosition) {
        context.startActivity(
                new Intent(context, ArticleDetailActivity.class)
                        .putExtra("article_id", articleId)
                        .putExtra("breadcrumbs", " ")
                        .putExtra("adapter_position", itemPosition));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentHelper = new SnackbarHelper(findViewById(R.id.contentContainer));
        contentHelper.resume();

        // No follow-up Runnable is passed, so bindArticle treats this as the first load and marks
        // the row seen.
        loadArticle();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Analytics.trackScreen(this, "Article detail");
    }

    private void loadArticle() {
        fetchArticle(null);
    }

    /**
     * If article_id is absent (-1), nothing is queried, no callback runs and runAfter is dropped.
     * Otherwise runAfter runs only after the row has been bound.
     */
    private void fetchArticle(Runnable runAfter) {
        int articleId = getIntent().getIntExtra("article_id", -1);
        if (articleId != -1) {
            SQLite.select()
                    .from(Item.class)
                    .where(AdColumns.idColumn.eq(articleId))
                    .async()
                    .querySingleResultCallback((transaction, result) -> onArticleFetched(runAfter, transaction, result))
                    .execute();
        }
    }

    void onArticleFetched(@Nullable Runnable runAfter, @NonNull QueryTransaction transaction, @Nullable Item result) {
        // A non-null runAfter means this is a re-read after a detail refresh, so isAfterRefetch is
        // true. runAfter still runs even when no row was found.
        bindArticle(result, runAfter != null);

        if (runAfter != null) {
            runAfter.run();
        }
    }

    /**
     * A null result leaves the screen as it is and starts nothing else.
     */
    private void bindArticle(@Nullable Item result, boolean isAfterRefetch) {
        if (result != null) {
            article = result;
            // Only the first load marks the row seen, so a re-read after the user turned seen off
            // does not turn it back on.
            if (!isAfterRefetch) {
                markSeenIfUnseen(result);
            }
            // The cast selects the overload that takes Article, so this calls that overload and
            // does not recurse into this method.
            bindArticle((Article) result, isAfterRefetch);

            loadMessages();

            if (finderShowing) {
                showSearchBar(true, true);
            }

            // While the detail is not stored yet, a network refresh is started; its success event
            // reads the row again. Once the detail is stored, the showcase starts instead.
            if (!article.isDetailLoaded()) {
                refreshArticle();
            } else {
                startShowcase();
            }
        }
    }

    /**
     * Both queries are async and independent, so either callback may arrive first. Messages are
     * keyed by the article's row id. The filter id is taken from getFilterId() of the current
     * article.
     */
    private void loadMessages() {
        SQLite.select()
                .from(Message.class)
                .where(MessageColumns.articleId.eq(article.getRowId()))
                .async()
                .queryListResultCallback(this::onMessagesLoaded)
                .execute();

        // currentArticle() casts to Item because getFilterId is read from the Item type.
        SQLite.select()
                .from(SearchFilter.class)
                .where(FilterColumns.id.eq(currentArticle().getFilterId()))
                .async()
                .querySingleResultCallback(this::onSearchFilterLoaded)
                .execute();
    }

    /**
     * Each load replaces the shown rows; an empty list leaves the current rows on screen, because
     * showMessages ignores it.
     */
    void onMessagesLoaded(@NonNull QueryTransaction transaction, @NonNull List<Message> tResult) {
        showMessages(tResult);
    }

    void onSearchFilterLoaded(@NonNull QueryTransaction transaction, @Nullable SearchFilter result) {
        // With no matching filter, breadcrumbs keeps its previous value.
        if (result != null) {
            breadcrumbs = buildSearchDescription(result);
            bindFilterLabel((Item) article);
        }
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_article_detail;
    }

    /**
     * Does nothing here; reloading goes through refreshArticle from the refresh menu item.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    protected void retryLoad() {
    }

    @Override
    protected void openGallery(Article article) {
        super.openGallery(article);

        Analytics.trackScreen(this, "Gallery");
    }

    @Override
    public boolean onMenuItemClicked(MenuItem item) {
        // Each handled item records its analytics event and returns true; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_watch:
                toggleWatched();

                Analytics.trackEvent(this, "toggle_watched");
                return true;

            case R.id.action_refresh:
                refreshArticle();

                Analytics.trackEvent(this, "refresh_detail");
                return true;

            case R.id.menu_hide:
                toggleHidden();

                Analytics.trackEvent(this, "hide");
                return true;

            case R.id.menu_seen:
                toggleSeen();

                Analytics.trackEvent(this, "toggle_seen");
                return true;

            case R.id.menu_share:
                IntentHelper.shareArticle(this, article);

                Analytics.trackEvent(this, "share");
                return true;
        }

        return super.onMenuItemClicked(item);
    }

    private void refreshArticle() {
        // No-op before the first bind. The last argument is false here and true in
        // emailSeller.
        if (article != null) {
            ArticleService.getInstance().requestArticleDetail(this, article.getUrlPrefix(), article.getRowId(), false);
        }
    }

    @Override
    public void onMenuInvalidated(Menu menu) {
        super.onMenuInvalidated(menu);

        // sync item state to menu
        Item article = currentArticle();
        // Menu items may be absent from the inflated menu, so each is null-checked. isWatched
        // drives watched, isSeen drives seen and isTrashed drives hidden.
        if (article != null) {
            MenuItem watched = menu.findItem(R.id.menu_watch);
            if (watched != null) {
                if (article.isWatched()) {
                    watched.setIcon(R.drawable.ic_action_stared);
                    watched.setTitle(R.string.menu_unwatch);
                } else {
                    watched.setIcon(R.drawable.ic_action_unstared);
                    watched.setTitle(R.string.menu_watch);
                }
            }
            MenuItem seen = menu.findItem(R.id.menu_seen);
            if (seen != null) {
                seen.setTitle(article.isSeen() ? R.string.menu_unsee : R.string.menu_see);
            }
            MenuItem hidden = menu.findItem(R.id.menu_hide);
            if (hidden != null) {
                hidden.setTitle(article.isTrashed() ? R.string.menu_untrash : R.string.menu_trash);
            }
        }
    }

    @Override
    protected void openMap() {
        Item article = currentArticle();
        // The coordinates are turned into strings with String.valueOf before the map is opened.
        IntentHelper.openMap(this,
                String.valueOf(article.getLatitude()),
                String.valueOf(article.getLongitude()),
                "12",
                article.getTitle());

        Analytics.trackEvent(this, "view_on_map");
    }

    @Override
    protected void openSellerPage(Article article) {
        super.openSellerPage(article);

        Analytics.trackEvent(this, "seller");
    }

    @Override
    protected void openInBrowser() {
        super.openInBrowser();

        Analytics.trackEvent(this, "browser");
    }

    /**
     * Flips seen and rebuilds the menu so its title switches between the see and unsee strings.
     */
    private void toggleSeen() {
        Item article = currentArticle();
        if (article != null) {
            setSeen(article, !article.isSeen());

            toolbar.invalidateMenu();
        }
    }

    private void markSeenIfUnseen(Item article) {
        if (!article.isSeen()) {
            setSeen(article, true);
        }
    }

    /**
     * Saves the row, then posts one of two events. Example: opened from list position 4, marking
     * seen posts ArticleSeenChangedEvent(4, true); after a list refresh has cleared the position
     * to -1, an ArticlesChangedEvent is posted instead.
     */
    private void setSeen(Item article, boolean isSeen) {
        article.setSeen(isSeen);
        article.save();

        final int position = getIntent().getIntExtra("adapter_position", -1);
        if (position != -1) {
            EventBus.getDefault().post(new ArticleSeenChangedEvent(position, isSeen));
        } else {
            EventBus.getDefault().post(new ArticlesChangedEvent());
        }
    }

    private void toggleWatched() {
        Item article = currentArticle();
        if (article != null) {
            // Unlike seen changes, watched changes always post a general ArticlesChangedEvent.
            article.updateWatched(!article.isWatched());
            article.save();
            EventBus.getDefault().post(new ArticlesChangedEvent());

            toolbar.invalidateMenu();
        }
    }

    private void toggleHidden() {
        Item article = currentArticle();
        if (article != null) {
            setHidden(article, !article.isTrashed());
        }
    }

    private void setHidden(Item article, boolean isHidden) {
        // After saving, the filter label is rebound because buildBreadcrumbs depends on isTrashed.
        article.setTrashedState(isHidden, 3);
        article.save();

        bindFilterLabel(article);
        EventBus.getDefault().post(new ArticlesChangedEvent());

        // Rebuilding the menu switches the hidden item's title between the trash and untrash
        // strings.
        toolbar.invalidateMenu();
    }

    /**
     * Casts the inherited article field to Item; before the first bind it is null, and null passes
     * through the cast unchanged.
     */
    private Item currentArticle() {
        return (Item) article;
    }

    /**
     * Joins the filter's parts in this order: keyword, domain search path, category, subcategory,
     * type, price range and distance. Each part, the last one included, is followed by " / ".
     * Category, subcategory and type are skipped at index 0. Example: keyword "bike", category
     * index 2 named "Sport", other indexes 0 and empty ranges give "bike / <search path> / Sport /
     * ".
     */
    private String buildSearchDescription(SearchFilter result) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(result.getKeyword())) {
            appendPart(builder, result.getKeyword());
        }

        // domain
        Domain domain = DomainRegistry.INSTANCE.getDomains()[result.getDomainIndex()];
        appendPart(builder, domain.getSearchPath());

        // category
        Category cat = domain.getCategories()[result.getCategoryIndex()];
        if (result.getCategoryIndex() != 0) {
            appendPart(builder, cat.getName());
        }

        if (result.getSubcategoryIndex() != 0) {
            appendPart(builder, cat.getSubcategories()[result.getSubcategoryIndex()].getName());
        }

        // type
        if (result.getTypeIndex() != 0) {
            appendPart(builder, cat.getTypes()[result.getTypeIndex()].getName());
        }

        // price
        String price = FilterChipsView.formatRange(result.getPriceFrom(), result.getPriceTo(), domain.getDisplayName());
        if (!TextUtils.isEmpty(price)) {
            appendPart(builder, price);
        }

        // locality + radius
        String distance = FilterChipsView.formatDistanceRange(result.getLocality(), result.getRadius());
        if (!TextUtils.isEmpty(distance)) {
            appendPart(builder, distance);
        }

        return builder.toString();
    }

    private void appendPart(StringBuilder builder, String part) {
        builder.append(part).append(" / ");
    }

    @Override
    protected String buildBreadcrumbs(Article article) {
        String result;

        // Trash state is read from the current Item, while the article passed in goes to the
        // superclass.
        Item item = currentArticle();
        // Trashed items show the trash reason from their trashedBy instead of the category
        // breadcrumbs.
        if (item.isTrashed()) {
            result = ItemStatusXml.getTrashReason(this, item.getTrashedBy());
        } else {
            result = super.buildBreadcrumbs(article);
        }

        return result;
    }

    @Override
    protected void openAuthCheck(String urlPrefix, String bazosId) {
        // Passes the row id and display fields so the auth screen, and the email screen it leads
        // to, can show the listing and tie the email to this row.
        AuthCheckActivity.start(this,
                urlPrefix,
                bazosId,
                article.getRowId(),
                article.getTitle(),
                article.getPrice(),
                article.getImageUrl(),
                article.getLocality());
    }

    @Override
    protected void openEmailScreen(String urlPrefix, String bazosId, String hiddenName, String hiddenValue, String bkod, String bid) {
        // Same listing fields as openAuthCheck, with the form values from the superclass placed
        // ahead of them.
        EmailActivity.start(this,
                urlPrefix,
                bazosId,
                hiddenName,
                hiddenValue,
                bkod,
                bid,
                article.getRowId(),
                article.getTitle(),
                article.getPrice(),
                article.getImageUrl(),
                article.getLocality());
    }

    /**
     * A null or empty list changes nothing. Otherwise old children are removed first, so a reload
     * after sending an email does not duplicate rows. Example: 3 messages give 3 rows and 2
     * dividers, 5 children in all.
     */
    private void showMessages(List<Message> messages) {
        if (messages != null && messages.size() > 0) {
            ViewGroup mMessagesList = (ViewGroup) findViewById(R.id.messagesContainer);
            if (mMessagesList.getChildCount() > 0) {
                mMessagesList.removeAllViews();
            }

            LayoutInflater inflater = LayoutInflater.from(ArticleDetailActivity.this);
            for (int i = 0; i < messages.size(); i++) {
                // add item
                Message message = messages.get(i);

                View view = inflater.inflate(R.layout.item_message, mMessagesList, false);
                TextView contentText = (TextView) view.findViewById(R.id.message);
                contentText.setText(message.getContent());

                TextView timestampText = (TextView) view.findViewById(R.id.timestamp);
                // The timestamp is read as epoch milliseconds through new Date(long).
                timestampText.setText(AppUtils.dateTimeFormat.format(new Date(message.getTimestamp())));

                mMessagesList.addView(view);

                // add divider, none after the last row
                if (i < messages.size() - 1) {
                    // Inflating with the container as root attaches the divider directly.
                    inflater.inflate(R.layout.layout_divider_sections, mMessagesList);
                }
            }

            // The sections become visible once there is at least one message; this method never
            // hides them again.
            findViewById(R.id.messagesDivider).setVisibility(View.VISIBLE);
            findViewById(R.id.mainMessagesContainer).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void callSeller() {
        super.callSeller();

        Analytics.trackEvent(this, "call");
    }

    @Override
    protected void emailSeller() {
        // The detail result arrives through the detail events. The analytics event is recorded
        // when the request is sent, not when an email goes out.
        if (canEmailSeller()) {
            ArticleService.getInstance()
                    .requestArticleDetail(this, article.getUrlPrefix(), article.getRowId(), true);

            Analytics.trackEvent(this, "email");
        }
    }

    /**
     * Returns false in silence when no article is bound, and false with a message when the article
     * has no contact. fetchArticleWithHead calls it too, so the message can appear there.
     */
    private boolean canEmailSeller() {
        boolean emailed = false;

        if (article != null) {
            if (!article.hasContact()) {
                contentHelper.show(getString(R.string.toast_contact_seller_unable));
            } else {
                emailed = true;
            }
        }

        return emailed;
    }

    @Override
    protected void smsSeller() {
        super.smsSeller();

        Analytics.trackEvent(this, "sms");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshArticlesSuccess(ArticlesRefreshEvent event) {
        // After a list refresh the stored position may no longer match a row, so it is cleared;
        // later seen changes then post a general ArticlesChangedEvent.
        getIntent().putExtra("adapter_position", -1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetArticleDetailWithHeadStarted(GetArticleDetailStartedEvent event) {
        // The toolbar progress shows here and is hidden again on both success and error.
        toolbarProgress.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetArticleDetailWithHeadSuccess(GetArticleDetailSuccessEvent event) {
        toolbarProgress.setVisibility(View.GONE);

        // The row is read again first, so the stored detail is bound before the auth decision
        // runs.
        fetchArticle(() -> fetchArticleWithHead(event));
    }

    void fetchArticleWithHead(GetArticleDetailSuccessEvent event) {
        // The auth check starts only when the response needs auth and the article has contact
        // data.
        if (event.needsAuth) {
            if (canEmailSeller()) {
                startAuthCheck();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetArticleDetailWithHeadError(GetArticleDetailErrorEvent event) {
        toolbarProgress.setVisibility(View.GONE);

        // A deleted listing gets a long snackbar with a move-to-trash action; any other error is
        // shown as the message mapped from the event.
        if (event.deleted) {
            int length = Snackbar.LENGTH_LONG;

            Snackbar snack = Snackbar.make(contentHelper.getView(), R.string.toast_error_article_deleted, length);
            snack.setAction(R.string.move_to_trash_cond, this::onMoveToTrashClicked);
            snack.show();
        } else {
            String message = getString(AppUtils.getErrorStringRes(event));
            contentHelper.show(message);
        }
    }

    /**
     * Hides the article through setHidden, which saves it, rebinds the label, posts a change and
     * rebuilds the menu; without a bound article it does nothing.
     */
    void onMoveToTrashClicked(View view) {
        Item article = currentArticle();
        if (article != null) {
            setHidden(article, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendEmailSuccess(SendEmailSuccessEvent event) {
        // Reloads the messages so a newly sent one appears; this also queries the search filter
        // again.
        loadMessages();
    }
}

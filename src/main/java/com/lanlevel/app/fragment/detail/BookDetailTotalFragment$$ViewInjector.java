/*
 * Binds the book-detail fragment's layout views to its fields and attaches its tap handlers, then
 * clears those fields again. inject finds each view by id in source through the finder, casts it
 * to the field's type and assigns it. For six of the views it also attaches a click listener that
 * calls a no-argument method on the fragment. reset nulls the same 27 fields. The fragment calls
 * ButterKnife.inject in onCreateView and ButterKnife.reset in onDestroyView, so the fields hold
 * views only between those two calls.
 */
package com.lanlevel.app.fragment.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.windnovel.app.R;

/**
 * The bound on T lets this injector also serve subclasses of BookDetailTotalFragment, because it
 * only touches fields and methods they inherit.
 */
public class BookDetailTotalFragment$$ViewInjector<T extends BookDetailTotalFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the id is not in the inflated hierarchy, and the description string
   * names the missing field and method in that error. castView fails the same way when the view's
   * class doesn't match the field type. Binding therefore fails at once when the layout and the
   * fields disagree, rather than later with a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each listener is attached right after its
    // own findRequiredView and before the variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a tap that arrives while a previous debounced tap is still
    // being handled on the main thread. A quick double tap therefore runs the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Back tap; onClick chooses between leaving to the start screen and finishing the host
          // activity.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_bookshelf, "field 'tvAddBookshelf' and method 'update'");
    target.tvAddBookshelf = finder.castView(view, R.id.tv_add_bookshelf, "field 'tvAddBookshelf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Shelf tap; update either adds the book to the shelf or removes it, depending on the
          // button's current label.
          target.update();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_book_pic, "field 'ivBookPic'");
    target.ivBookPic = finder.castView(view, R.id.iv_book_pic, "field 'ivBookPic'");
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.tv_book_author, "field 'tvBookAuthor'");
    target.tvBookAuthor = finder.castView(view, R.id.tv_book_author, "field 'tvBookAuthor'");
    view = finder.findRequiredView(source, R.id.ll_state, "field 'llState'");
    target.llState = finder.castView(view, R.id.ll_state, "field 'llState'");
    view = finder.findRequiredView(source, R.id.tv_book_type, "field 'tvBookType'");
    target.tvBookType = finder.castView(view, R.id.tv_book_type, "field 'tvBookType'");
    view = finder.findRequiredView(source, R.id.userScroreRe, "field 'userScroreRe'");
    target.userScroreRe = finder.castView(view, R.id.userScroreRe, "field 'userScroreRe'");
    view = finder.findRequiredView(source, R.id.tv_book_words, "field 'tvBookWords'");
    target.tvBookWords = finder.castView(view, R.id.tv_book_words, "field 'tvBookWords'");
    view = finder.findRequiredView(source, R.id.tv_book_state, "field 'tvBookState'");
    target.tvBookState = finder.castView(view, R.id.tv_book_state, "field 'tvBookState'");
    view = finder.findRequiredView(source, R.id.cotainer, "field 'cotainer'");
    target.cotainer = finder.castView(view, R.id.cotainer, "field 'cotainer'");
    view = finder.findRequiredView(source, R.id.tv_read_now, "field 'tvReadNow' and method 'readNow'");
    target.tvReadNow = finder.castView(view, R.id.tv_read_now, "field 'tvReadNow'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Read tap; readNow returns early until the detail response has loaded.
          target.readNow();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_circle, "field 'ivCircle'");
    target.ivCircle = finder.castView(view, R.id.iv_circle, "field 'ivCircle'");
    view = finder.findRequiredView(source, R.id.tv_book_zhu, "field 'tvBookZhu'");
    target.tvBookZhu = finder.castView(view, R.id.tv_book_zhu, "field 'tvBookZhu'");
    view = finder.findRequiredView(source, R.id.iv_zu, "field 'ivZu'");
    target.ivZu = finder.castView(view, R.id.iv_zu, "field 'ivZu'");
    view = finder.findRequiredView(source, R.id.tv_book_desc, "field 'tvBookDesc'");
    target.tvBookDesc = finder.castView(view, R.id.tv_book_desc, "field 'tvBookDesc'");
    view = finder.findRequiredView(source, R.id.gv_like, "field 'gvLike'");
    target.gvLike = finder.castView(view, R.id.gv_like, "field 'gvLike'");
    view = finder.findRequiredView(source, R.id.tv_book_chapter_nums, "field 'tvBookChapterNums'");
    target.tvBookChapterNums = finder.castView(view, R.id.tv_book_chapter_nums, "field 'tvBookChapterNums'");
    view = finder.findRequiredView(source, R.id.tv_book_time, "field 'tvBookTime'");
    target.tvBookTime = finder.castView(view, R.id.tv_book_time, "field 'tvBookTime'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.rl_latest, "field 'rlLatest' and method 'onClickDirect'");
    target.rlLatest = finder.castView(view, R.id.rl_latest, "field 'rlLatest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Opens the chapter directory; onClickDirect also returns early until the detail has
          // loaded.
          target.onClickDirect();
        }
      });
    view = finder.findRequiredView(source, R.id.view_lv, "field 'viewLv'");
    // The field is a plain View, so it is assigned directly without castView.
    target.viewLv = view;
    view = finder.findRequiredView(source, R.id.rl_commit, "field 'rlCommit' and method 'onCommentClick'");
    target.rlCommit = finder.castView(view, R.id.rl_commit, "field 'rlCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Comment-header tap; it opens the same community screen as the llGoCommunity tap bound
          // below.
          target.onCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.ll_go_community, "field 'llGoCommunity' and method 'onLLCommentClick'");
    target.llGoCommunity = finder.castView(view, R.id.ll_go_community, "field 'llGoCommunity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Only reachable when llGoCommunity is visible, which initUI allows only when there are
          // comments.
          target.onLLCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_empty_text, "field 'llEmptyText'");
    target.llEmptyText = finder.castView(view, R.id.ll_empty_text, "field 'llEmptyText'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Drops every view reference so the fragment no longer holds its old view tree once the view is
   * destroyed. After this, any code that reads these fields gets null until the next inject.
   */
  @Override public void reset(T target) {
    target.ivBack = null;
    target.tvAddBookshelf = null;
    target.ivBookPic = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.llState = null;
    target.tvBookType = null;
    target.userScroreRe = null;
    target.tvBookWords = null;
    target.tvBookState = null;
    target.cotainer = null;
    target.tvReadNow = null;
    target.ivCircle = null;
    target.tvBookZhu = null;
    target.ivZu = null;
    target.tvBookDesc = null;
    target.gvLike = null;
    target.tvBookChapterNums = null;
    target.tvBookTime = null;
    target.tvComment = null;
    target.rlLatest = null;
    target.viewLv = null;
    target.rlCommit = null;
    target.lvComment = null;
    target.llGoCommunity = null;
    target.llEmptyText = null;
    target.llEmpty = null;
  }
}

/*
 * Hosts a bottom tab bar above a container that shows one child fragment at a time, swapping them
 * with hide/show transactions. The child fragments are created once in onCreateView, kept in
 * fields, and retained together with this fragment through setRetainInstance. A tap on a tab goes
 * through onSelectTab, which recolours the tab icons and labels, then through selectTab, which
 * picks the fragment and calls switchFragment. EventBus events from other screens drive the same
 * switching and toggle the edit-mode bottom bar. switchFragment stores the fragment it shows in
 * currentFragment, and the next switch hides that fragment.
 */
package com.lanlevel.app.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lanlevel.app.controller.UserController;
import com.lanlevel.app.event.AddBookEvent;
import com.lanlevel.app.event.CheckedAllEvent;
import com.lanlevel.app.event.ChooseEvent;
import com.lanlevel.app.event.ChooseIconEvent;
import com.lanlevel.app.event.DeleteEvent;
import com.lanlevel.app.event.EditEvent;
import com.lanlevel.app.event.FindEvent;
import com.lanlevel.app.event.ReFreshMyEvent;
import com.lanlevel.app.event.ShareEvent;
import com.lanlevel.app.event.SwitchPosEvent;
import com.lanlevel.app.fragment.bookshelf.NewBookShelfFragment;
import com.lanlevel.app.fragment.bookshelf.NormalBookShelfListFragment;
import com.lanlevel.app.fragment.bookstore.BookIndexFragment;
import com.lanlevel.app.fragment.bookstore.BookMoreFragment;
import com.lanlevel.app.fragment.bookstore.BookStroreFragment;
import com.lanlevel.app.fragment.category.CategoryBangFragment;
import com.lanlevel.app.fragment.category.CategoryFragment;
import com.lanlevel.app.fragment.choose.BoyChooseFragment;
import com.lanlevel.app.fragment.choose.ChooseFragment;
import com.lanlevel.app.fragment.choose.GirlChooseFragment;
import com.lanlevel.app.fragment.choose.RankFragment;
import com.lanlevel.app.fragment.choose.SelectedFragment;
import com.lanlevel.app.fragment.find.FindFragment;
import com.lanlevel.app.fragment.user.UserFragment;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

import java.util.List;

import my.windnovel.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewTabsFragment extends Fragment {

    /**
     * This is null until the first switchFragment call, and it is the fragment that the next
     * switch hides.
     */
    Fragment currentFragment;

    // views are bound by NewTabsFragment$$ViewInjector
    RelativeLayout rlBottomBar;
    RelativeLayout rlSelect;
    RelativeLayout rlDelete;
    RelativeLayout rlShare;
    RelativeLayout rlEdit;
    TextView tabHomeText;
    TextView tabCateText;
    TextView tabMyText;
    TextView tvChoosedNum;
    LinearLayout llTabmy;
    LinearLayout llTabhome;
    LinearLayout llTabCampaign;
    ImageView ivHotDot;
    NormalBookShelfListFragment bookShelfListFragment;
    NewBookShelfFragment newBookShelfFragment;
    ChooseFragment chooseFragment;
    CategoryFragment categoryFragment;
    UserFragment userFragment;
    BookStroreFragment bookStroreFragment;
    FindFragment findFragment;
    GirlChooseFragment girlChooseFragment;
    BoyChooseFragment boyChooseFragment;
    CategoryBangFragment categoryBangFragmentEnd;
    SelectedFragment selectedFragment;
    RankFragment rankFragment;
    BookMoreFragment mBookMoreFragment;

    List<ImageView> mTabImages;

    List<TextView> mTabTexts;


    /**
     * Both icon arrays are indexed like mTabImages (home, cate, my), so index 1 is the tab that
     * selectedTabIndex pairs with tab_campaign.
     */
    int[] mTabImageIds = new int[]{

            R.drawable.icon_bookshelf_unnselected,
            R.drawable.icon_choose_unselected,
            R.drawable.icon_my_unselected
    };
    int[] mTabImageIdsSelected = new int[]{

            R.drawable.icon_bookshelf_selected,
            R.drawable.icon_choose_selected,
            R.drawable.icon_my_selected
    };
    /**
     * Flipped on each tap of rl_select and sent as "1" or "0" in CheckedAllEvent.
     */
    private boolean isCheckedAll = false;
    BookIndexFragment mBookIndexFragment;

    public NewTabsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tf_toolbar_new, container, false);
        ButterKnife.inject(this, root);
        // onCreateView can run again for a retained instance, while registration lasts until
        // onDestroy, so the guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each child is created only when its field is still null, so a retained instance reuses
        // the fragments that the FragmentManager already holds.
        if (bookShelfListFragment == null) {
            bookShelfListFragment = new NormalBookShelfListFragment();
        }

        if (newBookShelfFragment == null) {
            newBookShelfFragment = new NewBookShelfFragment();
        }
        if (chooseFragment == null) {
            chooseFragment = new ChooseFragment();
        }
        if (categoryFragment == null) {
            categoryFragment = new CategoryFragment();
        }
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        if (bookStroreFragment == null) {
            bookStroreFragment = new BookStroreFragment();
        }
        if (findFragment == null) {
            findFragment = new FindFragment();
        }

        if (girlChooseFragment == null) {
            girlChooseFragment = new GirlChooseFragment();
        }

        if (boyChooseFragment == null) {
            boyChooseFragment = new BoyChooseFragment();
        }
        if (categoryBangFragmentEnd == null) {
            categoryBangFragmentEnd = CategoryBangFragment.newInstance("完结", "", "end");
        }

        if (rankFragment == null) {
            rankFragment = new RankFragment();
        }


        if (selectedFragment == null) {
            selectedFragment = new SelectedFragment();
        }

        if (mBookMoreFragment == null) {
            mBookMoreFragment = new BookMoreFragment();
        }
        if (mBookIndexFragment == null) {
            mBookIndexFragment = new BookIndexFragment();
        }

        // selectTab only swaps fragments and leaves tab colours alone, so the tab bar keeps the
        // look its layout defines until a tab is tapped.
        selectTab(R.id.tab_home);//默认选中书架

        // "0" sets the simplified labels and "1" the traditional ones; an empty or other value
        // keeps the labels from the layout.
        if (!TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getLanuageType())) {
            if (SharedPrefsUtil.getInstance(getContext()).getLanuageType().equals("0")) {
                initSimple();

            } else if (SharedPrefsUtil.getInstance(getContext()).getLanuageType().equals("1")) {
                initTraditional();
            }
        }

        // The dot appears only when a session is stored, a user is loaded and its msg_sys is
        // exactly "1"; every other case hides it.
        if (TextUtils.isEmpty(SharedPrefsUtil.getInstance(getContext()).getSession())) {
            ivHotDot.setVisibility(View.GONE);
        } else if (UserController.getInstance().getUser() != null) {

            if (!TextUtils.isEmpty(UserController.getInstance().getUser().msg_sys) && !UserController.getInstance().getUser().msg_sys.equals("")) {
                if (UserController.getInstance().getUser().msg_sys.equals("1")) {
                    ivHotDot.setVisibility(View.VISIBLE);
                } else {
                    ivHotDot.setVisibility(View.GONE);
                }
            } else {
                ivHotDot.setVisibility(View.GONE);
            }
        } else {
            ivHotDot.setVisibility(View.GONE);
        }
        return root;
    }

    private void initSimple() {
        tabHomeText.setText("书架");
        tabCateText.setText("书城");
        tabMyText.setText("我的");


    }

    private void initTraditional() {

        tabHomeText.setText("書架");
        tabCateText.setText("書城");
        tabMyText.setText("我的");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound view fields through the injector's reset, while the child fragment
        // fields stay set for reuse.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the child fragment fields and currentFragment across
        // configuration changes.
        setRetainInstance(true);
    }


    /**
     * Recolours all three tabs, marking the one whose container id matches the clicked id, and
     * then switches the content.
     */
    public void onSelectTab(View v) {
        final int id = v.getId();
        ButterKnife.apply(mTabTexts, new ButterKnife.Action<TextView>() {
            @Override
            public void apply(TextView view, int index) {

                // Each label's parent is a tab container, so clicking tab_my highlights only the
                // label whose parent id is tab_my, along with the icon at the same index.
                boolean isSelected = (((ViewGroup)view.getParent()).getId() == id);

                if (isSelected) {

                    mTabImages.get(index).setImageResource(mTabImageIdsSelected[index]);
                    mTabTexts.get(index).setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
                } else {
                    mTabImages.get(index).setImageResource(mTabImageIds[index]);
                    mTabTexts.get(index).setTextColor(getActivity().getResources().getColor(R.color.bg_nav_uncolor));
                }
            }
        });
        // Called after the recolouring, so only the content switch depends on the id.
        selectTab(id);
    }

    /**
     * Ids other than the three tabs fall through with no effect.
     */
    void selectTab(int id) {
        switch (id) {
            case R.id.tab_campaign:// 书城
                switchFragment(mBookIndexFragment, getContext());
                break;

            case R.id.tab_home:// 书架
                switchFragment(bookShelfListFragment, getContext());

                break;

            case R.id.tab_my:// 我的
                switchFragment(userFragment, getContext());
                // Posted after the switch, so the user page is already added and shown when the
                // refresh request goes out.
                EventBus.getDefault().post(new ReFreshMyEvent("OK"));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EditEvent event) {
        // "0" hides the edit bar and shows the bottom tab bar; any other message does the reverse.
        if (event.getMsg().equals("0")) {
            rlEdit.setVisibility(View.GONE);
            rlBottomBar.setVisibility(View.VISIBLE);
        } else {
            rlEdit.setVisibility(View.VISIBLE);
            rlBottomBar.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddBookEvent event) {
        // Highlights index 1 and switches to the tab_campaign content in one call.
        selectedTabIndex(1, R.id.tab_campaign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindEvent(final FindEvent event) {
        // Shows the find page and hands it the page to turn to.
        switchFragment(findFragment, getContext());
        EventBus.getDefault().post(new SwitchPosEvent(String.valueOf(event.getPos())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseIconEvent(final ChooseIconEvent event) {
        int pos = event.getPos();
        // Index 1 is highlighted before the branch, so positions without a case below only
        // recolour the tabs.
        selectedTabIndexPic(1, R.id.tab_campaign);
        // For example, pos 4 shows rankFragment with the index-1 tab highlighted.
        if (pos == 1) {
            switchFragment(mBookIndexFragment, getContext());
        } else if (pos == 2) {
            switchFragment(girlChooseFragment, getContext());
        } else if (pos == 3) {
            switchFragment(boyChooseFragment, getContext());
        } else if (pos == 4) {
            switchFragment(rankFragment, getContext());
        } else if (pos == 5) {
            switchFragment(categoryFragment, getContext());
        } else if (pos == 6) {
            switchFragment(mBookMoreFragment, getContext());
        } else if (pos == 10) {
            // pos 10 moves the highlight on to the "my" tab after the earlier index-1 highlight.
            switchFragment(userFragment, getContext());
            selectedTabIndexPic(2, R.id.tab_my);
        } else if (pos == 11) {
            switchFragment(mBookIndexFragment, getContext());
            selectedTabIndexPic(1, R.id.tab_campaign);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(final ChooseEvent event) {
        // A message of "3" gives the label with "(3)" appended; an empty message or "0" leaves the
        // bare label.
        if (!TextUtils.isEmpty(event.getMsg()) && !"0".equals(event.getMsg())) {
            tvChoosedNum.setText("删除(" + event.getMsg() + ")");
        } else {
            tvChoosedNum.setText("删除");
        }
    }


    /**
     * Unselected labels turn black here, not the bg_nav_uncolor that onSelectTab uses.
     */
    private void selectedTabIndex(int index, int id) {

        for (int j = 0; j < mTabImages.size(); j++) {
            if (index == j) {
                // Only the matching index gets the selected icon and main colour; all other
                // indexes get their unselected look.
                mTabImages.get(index).setImageResource(mTabImageIdsSelected[j]);
                mTabTexts.get(index).setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
            } else {
                mTabImages.get(j).setImageResource(mTabImageIds[j]);
                mTabTexts.get(j).setTextColor(getActivity().getResources().getColor(R.color.black));
            }
        }
        selectTab(id);
    }

    /**
     * The same recolouring loop as selectedTabIndex, but without calling selectTab, so callers
     * switch the content themselves.
     */
    private void selectedTabIndexPic(int index, int id) {

        for (int j = 0; j < mTabImages.size(); j++) {
            if (index == j) {
                mTabImages.get(index).setImageResource(mTabImageIdsSelected[j]);
                mTabTexts.get(index).setTextColor(getActivity().getResources().getColor(R.color.bg_Main));
            } else {
                mTabImages.get(j).setImageResource(mTabImageIds[j]);
                mTabTexts.get(j).setTextColor(getActivity().getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each action is posted as an event, and the subscribers elsewhere do the work.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select:// 全选
                // The first tap posts "1" and the next posts "0", alternating from then on.
                if (!isCheckedAll) {
                    isCheckedAll = true;
                    EventBus.getDefault().post(new CheckedAllEvent("1"));
                } else {
                    isCheckedAll = false;
                    EventBus.getDefault().post(new CheckedAllEvent("0"));
                }

                break;

            case R.id.rl_delete:// 删除
                EventBus.getDefault().post(new DeleteEvent("DeleteEvent"));
                break;

            case R.id.rl_share:// 分享
                EventBus.getDefault().post(new ShareEvent("ShareEvent"));

                break;
        }
    }

    /**
     * 切换Fragment
     *
     * @param targetFragment
     */
    private void switchFragment(Fragment targetFragment, Context context) {
        // The transaction is built on this fragment's manager and flushed through the host
        // activity's manager, and the cast requires context to be a FragmentActivity.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // A fragment is added to fragment_container only on its first use; after that it is hidden
        // and shown, so its state stays alive between switches.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                // Hide and add go in one transaction, so the old page and the new page change
                // together.
                transaction.add(R.id.fragment_container, targetFragment);
                transaction.commitAllowingStateLoss();
                ((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
            } else {
                transaction.add(R.id.fragment_container, targetFragment);
                transaction.commit();
                ((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
            }
            System.out.println("还没添加呢");
        } else {
            // On this path the target was added by an earlier call, which has already set
            // currentFragment.
            transaction.hide(currentFragment);
            transaction.show(targetFragment);
            transaction.commitAllowingStateLoss();
            ((FragmentActivity) context).getSupportFragmentManager().executePendingTransactions();
            System.out.println("添加了( ⊙o⊙ )哇");
        }
//如果当前fragment不为空并且选择要跳转到书架页面
        if (currentFragment != null && targetFragment instanceof NormalBookShelfListFragment) {
            // The refresh runs only when coming from another page, so the first show of the
            // bookshelf at startup skips it.
            bookShelfListFragment.refresh();
        }
        // Updated last, so the next call hides the fragment that was just shown.
        currentFragment = targetFragment;
    }

}

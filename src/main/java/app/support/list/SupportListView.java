/*
 * Shows one of three server-backed paged lists (notices, FAQ or inquiries) in a RecyclerView;
 * listType picks which, and the one-argument constructor uses the notice list. Each constructor
 * sets a linear layout manager, adds a scroll listener and loads page 1. On load-more, the
 * listener waits 300 ms and then asks for the next page only if no loading dialog is showing and
 * totalCount is above the loaded item count. Each loader fetches 20 rows with Retrofit. Page 1
 * replaces the adapter; later pages are appended to its list, and totalCount is read from the
 * first item. The inner adapter draws expandable rows plus one extra trailing row that is a
 * refresh footer, an end spacer or an empty message.
 */
package app.support.list;

import android.content.Context;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;
import app.function.AppState;
import app.ui.AppUtils;
import app.ui.LoadingDialog;
import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

import com.fensarix.common.CommonFormat;
import com.fensarix.custom.CustomRecyclerOnScrollListener;
import com.fensarix.custom.CustomToast;

import java.util.ArrayList;

import kr.eltetec.R;
import kr.eltetec.common.SupportContact;
import kr.eltetec.common.SupportContactJsonResponse;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * View: Support
 */
public class SupportListView extends RecyclerView
{
    /* 뷰 타입 */
    private static final int VIEW_ITEM = 1;
    /**
     * VIEW_INIT_FOOTER is returned once every item is loaded; onCreateViewHolder has no case for
     * it, so its default branch builds a plain spacer row.
     */
    private static final int VIEW_FOOTER = 6;
    private static final int VIEW_INIT_FOOTER = 7;
    private static final int VIEW_EMPTY = 8;

    /* 서버 */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("eltetec.host", "https://support.example"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    /**
     * Shared by the scroll listeners and the three loaders. Each loader replaces it, and its
     * isShowing state blocks further page requests while a request is running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Only cancelDialog is used here, to close the current loading dialog before it is replaced
     * and when a request ends.
     */
    private final AppUtils dialogManager = new AppUtils();// 인터넷 로딩창

    /* 변수 */
    private int pageNumber = 1; // the constructors load page 1 first
    /**
     * 10 selects notices, 11 FAQ and 12 inquiries. It chooses the loader, the empty-list message
     * and how rows are formatted. Any other value in the two-argument constructor adds no listener
     * and loads nothing.
     */
    private final int listType;
    /**
     * Stays 0 until a response returns at least one item. Each SupportContact carries the full
     * count, so it is copied from the first item.
     */
    private int totalCount;
    private int attachState = 0; // View가 붙거나 떨어진 상태 (1:붙은 상태, 2:떨어진 상태)
    /**
     * Null until the first response arrives. Every page-1 response creates a new adapter, which
     * also clears the expanded row.
     */
    private SupportAdapter adapter;

    /* 리스너 */
    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
        // Called when a child row is added to this RecyclerView. The first load starts from the
        // constructor before any row exists, so attachState is still 0 and no dialog is shown for
        // it.
        attachState = 1;
    }

    @Override
    public void onViewRemoved(View child)
    {
        super.onViewRemoved(child);
        // Removing any single child sets 2, even if other rows remain. Loaders then skip the
        // dialog until another child is added.
        attachState = 2;
    }

    /* 생성자 */
    public SupportListView(Context context)
    {
        super(context);

        final LinearLayoutManager mgr = new LinearLayoutManager(context);
        // Lets the layout manager size the list from its rows when the parent does not give a
        // fixed height.
        mgr.setAutoMeasureEnabled(true);

        // The one-argument constructor always shows notices, so only loadNotices is wired below.
        listType = 10;

        setHasFixedSize(true); // 아이템들당 크기가 축소, 확대가 안된다는 전제이다.(스크롤시 성능 향상)
        setLayoutManager(mgr);

        addOnScrollListener(new CustomRecyclerOnScrollListener(mgr)
        {
            private void loadNextPage()
            {
                // Created lazily so isShowing can be checked even before any loader has made a
                // dialog.
                if(loadingDialog == null)
                    loadingDialog = new LoadingDialog(getContext());

                if(!loadingDialog.isShowing())
                {
                    // getItemCount includes the one trailing footer row, so subtracting 1 gives
                    // the number of loaded items.
                    final int lastPosition = adapter != null ? (adapter.getItemCount() - 1) : 0;

                    // totalCount holds the count the server sends. With totalCount 45 and 20 items
                    // loaded, 45 > 20, so page 2 is requested. Once all 45 are loaded, 45 > 45 is
                    // false and paging stops. Before any adapter exists, lastPosition is 0, so any
                    // positive total allows a load.
                    if(totalCount > lastPosition)
                    {
                        // The counter is raised before the request is sent. A failed request
                        // lowers it again in onFailure.
                        pageNumber++;
                        loadNotices(pageNumber);
                    }
                }
            }

            @Override
            public void onLoadMore(int current_page)
            {
                // The 300 ms delay lets the current layout or request settle. The dialog and
                // totalCount are checked only after the delay.
                postDelayed(()-> loadNextPage(), 300);
            }
        });
        loadNotices(1); // 최초로 읽을땐 1부터 불러온다.
    }

    public SupportListView(Context context, int listType)// 공지사항, 자주묻는 질문, 1:1 문의내역 선별 생성자
    {
        super(context);

        final LinearLayoutManager mgr = new LinearLayoutManager(context);
        mgr.setAutoMeasureEnabled(true);

        this.listType = listType;

        setHasFixedSize(true); // 아이템들당 크기가 축소, 확대가 안된다는 전제이다.(스크롤시 성능 향상)
        setLayoutManager(mgr);

        // Each branch repeats the same paging rule and differs only in which loader it calls for
        // the first and later pages.
        if(listType == 11)
        {
            addOnScrollListener(new CustomRecyclerOnScrollListener(mgr)
            {
                private void loadNextPage()
                {
                    if(loadingDialog == null)
                        loadingDialog = new LoadingDialog(getContext());

                    if(!loadingDialog.isShowing())
                    {
                        final int lastPosition = adapter != null ? (adapter.getItemCount() - 1) : 0;

                        // Same stop rule as the one-argument constructor: with totalCount 20 and
                        // 20 items loaded, 20 > 20 is false, so no page 2 is requested.
                        if(totalCount > lastPosition)
                        {
                            pageNumber++;
                            loadFaq(pageNumber);
                        }
                    }
                }

                @Override
                public void onLoadMore(int current_page)
                {
                    postDelayed(()-> loadNextPage(), 300);
                }
            });
            loadFaq(1); // 최초로 읽을땐 1부터 불러온다.
        }
        else if(listType == 10)
        {
            addOnScrollListener(new CustomRecyclerOnScrollListener(mgr)
            {
                private void loadNextPage()
                {
                    if(loadingDialog == null)
                        loadingDialog = new LoadingDialog(getContext());

                    if(!loadingDialog.isShowing())
                    {
                        final int lastPosition = adapter != null ? (adapter.getItemCount() - 1) : 0;

                        if(totalCount > lastPosition)
                        {
                            pageNumber++;
                            loadNotices(pageNumber);
                        }
                    }
                }

                @Override
                public void onLoadMore(int current_page)
                {
                    postDelayed(()-> loadNextPage(), 300);
                }
            });
            loadNotices(1); // 최초로 읽을땐 1부터 불러온다.
        }
        else if(listType == 12)
        {
            addOnScrollListener(new CustomRecyclerOnScrollListener(mgr)
            {
                private void loadNextPage()
                {
                    if(loadingDialog == null)
                        loadingDialog = new LoadingDialog(getContext());

                    if(!loadingDialog.isShowing())
                    {
                        final int lastPosition = adapter != null ? (adapter.getItemCount() - 1) : 0;

                        if(totalCount > lastPosition)
                        {
                            pageNumber++;
                            // Inquiries page like the other lists. The loader adds the account
                            // fields to each request.
                            loadInquiries(pageNumber);
                        }
                    }
                }

                @Override
                public void onLoadMore(int current_page)
                {
                    postDelayed(()-> loadNextPage(), 300);
                }
            });
            loadInquiries(1); // 최초로 읽을땐 1부터 불러온다.
        }
    }

    /* 서버 - 요청 */
    private void loadNotices(int pageNumber)
    {
        // Closes any dialog still open from an earlier request so that replacing the field does
        // not leave it on screen.
        dialogManager.cancelDialog(loadingDialog);
        if(getContext() != null && attachState == 1)
        {
            // The dialog is only created and shown while attachState is 1. Otherwise loadingDialog
            // keeps its old, already cancelled instance.
            loadingDialog = new LoadingDialog(getContext(), 0);
            loadingDialog.show();
        }

        final ApiService apiService =  retrofit.create(ApiService.class);
        // The page size is fixed at 20. The paging check relies only on totalCount and how many
        // items are loaded, not on this size.
        apiService.getNoticeList(pageNumber, 20).enqueue(new Callback<SupportContactJsonResponse>()
        {
            @Override
            public void onFailure(Call<SupportContactJsonResponse> call, Throwable t)
            {
                // On failure the list keeps whatever it already shows, the dialog is closed and
                // the page counter steps back so the same page is requested again.
                CustomToast.makeText(getContext(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                // The counter is lowered only if this request's page is still the latest one asked
                // for and is above 1. Example: page 3 fails while pageNumber is 3, so it drops to
                // 2 and the next scroll asks for page 3 again. A late failure of an older page
                // leaves the counter alone.
                if(pageNumber > 1 && pageNumber == SupportListView.this.pageNumber)
                    SupportListView.this.pageNumber--;
                dialogManager.cancelDialog(loadingDialog);
            }

            @Override
            public void onResponse(Call<SupportContactJsonResponse> call, Response<SupportContactJsonResponse> response)
            {
                // Retrofit gives a null body for non-success responses, so those are treated like
                // an empty page.
                final SupportContactJsonResponse jsonResponse = response.body();
                ArrayList<SupportContact> contactList = jsonResponse != null ? jsonResponse.contactList : null;
                if(contactList == null)
                    contactList = new ArrayList<>();

                if(contactList.size() > 0)
                    totalCount = contactList.get(0).totalCount;

                // An appended page keeps the same list object the adapter holds. Page 1, or any
                // page with no adapter yet, builds a fresh adapter and clears the expanded row.
                if(pageNumber != 1 && adapter != null)
                {
                    adapter.items.addAll(contactList);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new SupportAdapter(contactList); // 공지사항, 자주묻는 질문, 1:1문의내역
                    setAdapter(adapter);
                }

                // After an append, the first item still comes from page 1, so its count overrides
                // the one just read from this page.
                if(adapter != null && adapter.items != null && adapter.items.size() > 0)
                    totalCount = adapter.items.get(0).totalCount;

                dialogManager.cancelDialog(loadingDialog);
            }
        });
    }

    /**
     * Same flow as loadNotices, but it requests the FAQ list. Failure, append and totalCount
     * handling are identical.
     */
    private void loadFaq(int pageNumber)
    {
        dialogManager.cancelDialog(loadingDialog);
        if(getContext() != null && attachState == 1)
        {
            loadingDialog = new LoadingDialog(getContext(), 0);
            loadingDialog.show();
        }

        final ApiService apiService =  retrofit.create(ApiService.class);
        apiService.getFaqList(pageNumber, 20).enqueue(new Callback<SupportContactJsonResponse>()
        {
            @Override
            public void onFailure(Call<SupportContactJsonResponse> call, Throwable t)
            {
                CustomToast.makeText(getContext(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                // As in loadNotices, the counter steps back only if this failed page is still the
                // latest one asked for.
                if(pageNumber > 1 && pageNumber == SupportListView.this.pageNumber)
                    SupportListView.this.pageNumber--;
                dialogManager.cancelDialog(loadingDialog);
            }

            @Override
            public void onResponse(Call<SupportContactJsonResponse> call, Response<SupportContactJsonResponse> response)
            {
                final SupportContactJsonResponse jsonResponse = response.body();
                ArrayList<SupportContact> contactList = jsonResponse != null ? jsonResponse.contactList : null;
                if(contactList == null)
                    contactList = new ArrayList<>();

                if(contactList.size() > 0)
                    totalCount = contactList.get(0).totalCount;

                // Pages after 1 extend the existing list. Page 1 starts the list over with a new
                // adapter.
                if(pageNumber != 1 && adapter != null)
                {
                    adapter.items.addAll(contactList);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new SupportAdapter(contactList); // 공지사항, 자주묻는 질문, 1:1문의내역
                    setAdapter(adapter);
                }

                if(adapter != null && adapter.items != null && adapter.items.size() > 0)
                    totalCount = adapter.items.get(0).totalCount;

                dialogManager.cancelDialog(loadingDialog);
            }
        });
    }

    private void loadInquiries(int pageNumber)
    {
        dialogManager.cancelDialog(loadingDialog);
        // Unlike the other loaders, page 1 may show no dialog at all, so loadingDialog can remain
        // a cancelled instance.
        if(getContext() != null && attachState == 1)
        {
            if(pageNumber == 1)
            {
                // On the first inquiry page, the message dialog only appears when
                // AppState.selectedTab is 1. Later pages always show the plain dialog.
                if(AppState.selectedTab == 1)
                {
                    loadingDialog = new LoadingDialog(getContext(), "문의내역을 조회합니다...");
                    loadingDialog.show();
                }
            }
            else
            {
                loadingDialog = new LoadingDialog(getContext(), 0);
                loadingDialog.show();
            }

        }

        final ApiService apiService =  retrofit.create(ApiService.class);
        // Inquiries are per account, so the stored authorization, member and access token are sent
        // with every page.
        apiService.getInquiryList(AppState.authorization, AppState.member, pageNumber, 20, AppState.accessToken).enqueue(new Callback<SupportContactJsonResponse>()
        {
            @Override
            public void onFailure(Call<SupportContactJsonResponse> call, Throwable t)
            {
                CustomToast.makeText(getContext(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                // The rollback rule is the same as for notices, so the same inquiry page is
                // fetched on the next scroll.
                if(pageNumber > 1 && pageNumber == SupportListView.this.pageNumber)
                    SupportListView.this.pageNumber--;
                dialogManager.cancelDialog(loadingDialog);
            }

            @Override
            public void onResponse(Call<SupportContactJsonResponse> call, Response<SupportContactJsonResponse> response)
            {
                final SupportContactJsonResponse jsonResponse = response.body();
                ArrayList<SupportContact> contactList = jsonResponse != null ? jsonResponse.contactList : null;
                if(contactList == null)
                    contactList = new ArrayList<>();

                if(contactList.size() > 0)
                    totalCount = contactList.get(0).totalCount;

                // Results are merged exactly as for notices and FAQ, so totalCount again comes
                // from the first item overall.
                if(pageNumber != 1 && adapter != null)
                {
                    adapter.items.addAll(contactList);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new SupportAdapter(contactList); // 공지사항, 자주묻는 질문, 1:1문의내역
                    setAdapter(adapter);
                }

                if(adapter != null && adapter.items != null && adapter.items.size() > 0)
                    totalCount = adapter.items.get(0).totalCount;

                dialogManager.cancelDialog(loadingDialog);
            }
        });
    }

    /* 어댑터 */
    private class SupportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /* 변수 */
        private int selectedPosition = -1;

        /**
         * This is the same list object the loaders append to. notifyDataSetChanged is therefore
         * enough to show new pages.
         */
        private final ArrayList<SupportContact> items;

        /* 레이아웃 */
        @Override
        public int getItemViewType(int position)
        {
            if(items == null)
                return VIEW_EMPTY;
            else if(position == items.size())
            {
                // The extra row after the last item is the refresh footer while more remain. It
                // becomes a spacer when the first item's totalCount equals the loaded count (45
                // loaded of 45), and the empty message when nothing is loaded.
                if(items.size() > 0)
                    return (items.get(0).totalCount == position) ? VIEW_INIT_FOOTER : VIEW_FOOTER;
                return VIEW_EMPTY;
            }
            return VIEW_ITEM;
        }

        /* 뷰홀더 (레이아웃 Cycle 중 1) */
        class ContactViewHolder extends RecyclerView.ViewHolder
        {
            /* 뷰 */
            private final TextView titleView;
            private final ExpandableLayout expandableLayout;
            private final TextView contentView;

            /**
             * Looks up the tappable title, the collapsible container and the HTML body inside
             * layout_list_support_and_contact.
             */
            private ContactViewHolder(LinearLayout inner)
            {
                super(inner);
                titleView = inner.findViewById(R.id.title);
                expandableLayout = inner.findViewById(R.id.content_view);
                contentView = inner.findViewById(R.id.content);
            }
        }

        @Override
        public int getItemCount()
        {
            // Always one more than the item count, so an empty list still produces one row for the
            // empty message.
            return (items.size() + 1);
        }

        /* 자식뷰 설정 */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The adapter position is used as the list index and is captured by the click
            // listener. The expand check below uses the position argument.
            final int itemPositon = holder.getAdapterPosition();
            if(holder instanceof ContactViewHolder)
            {
                ContactViewHolder contactHolder = (ContactViewHolder) holder;

                String title;
                String content;
                // For notices and FAQ, literal backslash-n or backslash-r-backslash-n text in the
                // content becomes real line breaks. Line breaks right after a closing h4 tag are
                // dropped, so the heading is not followed by a blank line.
                if(listType != 12)
                {
                    title = CommonFormat.replaceNull(items.get(itemPositon).title,"");
                    content = CommonFormat.replaceNull(items.get(itemPositon).content,"");
                    content = content.replaceAll("(\\\\r\\\\n|\\\\n)","\\\n").replace("</h4>\r\n", "</h4>").replace("</h4>\r", "</h4>").replace("</h4>\n", "</h4>");
                }
                else
                {
                    // 컨텐츠 HTML 형식으로 변환
                    String contentHtmlForm = "<h4><strong>문의내용</strong></h4>"+"<p><pre>[CONTENT]</pre></p>";
                    contentHtmlForm += "<h4><strong>답변</strong></h4>";
                    contentHtmlForm += "<p><pre>[ANSWER]</pre></p>";
                    // For inquiries, the question text is used as the title until it is trimmed to
                    // its first line below.
                    content = CommonFormat.replaceNull(items.get(itemPositon).content,"");

                    // 타이틀용
                    title = content;

                    // 컨텐츠용
                    content = CommonFormat.replaceNull(items.get(itemPositon).content,"");
                    final String answer = CommonFormat.replaceNull(items.get(itemPositon).answer,"");
                    final String answerPic = CommonFormat.replaceNull(items.get(itemPositon).answerPic,"");
                    content = content.replaceAll("(\\\\r\\\\n|\\\\n)","\\\n");
                    // An answer picture is added below the answer after a blank line, but only
                    // when CommonFormat.isNone does not treat answerPic as empty.
                    final String answerString = CommonFormat.isNone(answerPic) ? answer : answer+"\n\n"+answerPic;

                    // 타이틀 다듬기 (변환된 내용의 첫 줄)
                    final int pos = content.indexOf("\n");
                    // The title becomes the text before the first line break. Example: "Login
                    // fails" followed by a line break and "since update" gives the title "Login
                    // fails"; content with no break keeps the whole text as the title.
                    title = pos != -1 ? content.substring(0, pos) : title;

                    // The question and answer are placed into the HTML template, each under its
                    // own bold heading.
                    content = contentHtmlForm.replace("[CONTENT]", content).replace("[ANSWER]", answerString);
                }

                contactHolder.titleView.setText(title); // 타이틀 추가
                // API 24 and above use getHtml24, older versions use getHtml. Both set
                // LinkMovementMethod so links in the content can be tapped.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) // html tag excutor
                {
                    contactHolder.contentView.setText(CommonFormat.getHtml24(content, contactHolder.contentView)); // HTML 형식으로 텍스트 띄우기
                    contactHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance()); // 문자에 네트워크 링크 시 인터넷브라우저 실행
                }
                else
                {
                    contactHolder.contentView.setText(CommonFormat.getHtml(content, contactHolder.contentView)); // HTML 형식으로 텍스트 띄우기
                    contactHolder.contentView.setMovementMethod(LinkMovementMethod.getInstance()); // 문자에 네트워크 링크 시 인터넷브라우저 실행
                }
                contactHolder.titleView.setOnClickListener(view -> toggleSelection(contactHolder, itemPositon, view)); // 타이틀 클릭 시 전환

                // Holders are reused, so each bind sets the expanded state from selectedPosition.
                // Without this, a recycled holder could show another row's open body.
                if(position != selectedPosition)
                    contactHolder.expandableLayout.collapse(); // 다른 아이템 선택 시, 닫기
                else
                    contactHolder.expandableLayout.expand(); // 선택된 아이템은 열기
            }
            else if(holder instanceof EmptyViewHolder)
            {
                EmptyViewHolder emptyHolder = (EmptyViewHolder)holder;
                // Only 10, 11 and 12 set a message. Any other listType leaves the text from the
                // list_none layout.
                switch (listType)
                {
                    case 10:    /* 공지사항 */emptyHolder.messageView.setText("등록된 공지사항이 없습니다."); break;
                    case 11:    /* 자주묻는질문 */emptyHolder.messageView.setText("등록된 자주묻는질문이 없습니다."); break;
                    case 12:    /* 1:1 문의 내역 */emptyHolder.messageView.setText("등록된 문의내역이 없습니다."); break;
                }
            }
        }

        /* 부모뷰 설정 (아이템 생성) */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LinearLayout mlayout;
            switch (viewType)
            {
                case VIEW_ITEM:
                    mlayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_list_support_and_contact, parent, false);
                    ContactViewHolder holder = new ContactViewHolder(mlayout);
                    // New rows start collapsed. onBindViewHolder then opens only the selected
                    // position.
                    holder.expandableLayout.collapse(); // 처음에는 열려있지 않은 상태로 생성

                    return holder;

                case VIEW_EMPTY:

                    mlayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_none, parent, false);
                    // Clears the background set in list_none for this list.
                    mlayout.setBackground(null);
                    return new EmptyViewHolder(mlayout);

                case VIEW_FOOTER:

                    mlayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_refresh_footer, parent, false);
                    return new FooterViewHolder(mlayout);

                default:

                    // The spacer row is an empty LinearLayout whose minimum height is the
                    // activity_vertical_margin dimension.
                    int height = (int)getResources().getDimension(R.dimen.activity_vertical_margin);
                    mlayout = new LinearLayout(parent.getContext());
                    mlayout.setMinimumHeight(height);
                    return new FooterViewHolder(mlayout);
            }
        }

        /* 리스너 */
        private void toggleSelection(ContactViewHolder holder, int position, View root)
        {
            // Only one position is remembered. Opening a new row does not close a row already open
            // on screen; that row collapses only when it is bound again.
            if(!holder.expandableLayout.isExpanded()) /* 축소상태 */
            {
                selectedPosition = position;
                holder.titleView.setSelected(true);
                holder.expandableLayout.expand(); // 확장상태로 변경
            }
            else /* 확장상태 */
            {
                selectedPosition = -1;
                holder.titleView.setSelected(false);
                holder.expandableLayout.collapse(); // 축소상태로 변경
            }
        }

        /* 생성자 */
        private SupportAdapter(ArrayList<SupportContact> items) // 공지사항, 자주묻는 질문, 1:1문의내역
        {
            // Stores the caller's list itself, not a copy, so the loaders' addAll calls change
            // what this adapter shows.
            this.items = items;
        }
    }
}

/*
 * Knowledge list. Position 0 is a title row, and each later position p shows problem p-1 from the
 * shared data source. A problem that has a banner is drawn as a picture row, and otherwise as a
 * text row. getItemViewType picks the row kind, createItem inflates the matching layout, and
 * bindItem passes problem p-1 with its index to the holder. Only the title row goes through the
 * base bindData path.
 */
package beauty.scheme.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.nortadex.common.UrlRouteHelper;
import galderel.report.data.SchemeDetailState;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.retrofit.bean.report.NewBannerVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.NewSubjectVO;
import com.renvozo.nortadex.galderel.retrofit.bean.report.SubjectBannerVO;
import com.renvozo.nortadex.R;

/**
 * 知识库列表
 */
public class KnowledgeAdapter extends AbstractReportAdapter {
    /**
     * These view types match the row kinds: title, text-only subject and banner picture.
     */
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_BANNER = 3;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent,viewType);
    }

    @Override
    public ReportViewHolder createItem(ViewGroup parent, int viewType) {
        // Any view type other than title or banner gets the text layout.
        if(viewType==TYPE_TITLE){
            View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_detail_knowledge_title_layout, parent, false);
            return new KnowledgeTitleHolder(c);
        }else if(viewType==TYPE_BANNER){
            View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_detail_knowledge_item_pic_layout, parent, false);
            return new KnowledgePicHolder(c);
        }else {
            View c = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_scheme_detail_knowledge_item_text_layout, parent, false);
            return new KnowledgeTextHolder(c);
        }
    }

    @Override
    public void bindItem(ReportViewHolder holder, int position) {
        // Rows after the title are offset by one. For example, position 3 binds problem 2.
        int type = getItemViewType(position);
        if(type==TYPE_TEXT){
            KnowledgeTextHolder textHolder= (KnowledgeTextHolder) holder;
            textHolder.bind(dataSource.getProblem(position-1),position-1);
        }else if(type==TYPE_BANNER){
            KnowledgePicHolder picHolder = (KnowledgePicHolder) holder;
            picHolder.bind(dataSource.getProblem(position-1),position-1);
        }else {
            // Only the title row reaches here, and the base class calls its bindData with the
            // shared state.
            super.bindItem(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if(position==0){
            viewType=TYPE_TITLE;
        }else {
            // For p ≥ 1 this needs a non-null data source and a non-null problem at p-1. A
            // non-null banner selects the picture row.
            if(dataSource.getProblem(position-1).getBanner()!=null) {
                //带图片
                return TYPE_BANNER;
            }else {
                //只是text
                return TYPE_TEXT;
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One extra row for the title. Four problems give five rows, no problems give the title
        // alone, and a null data source gives no rows.
        if(dataSource==null)return 0;
        return dataSource.getProblemCount()+1;
    }

    private static class KnowledgeTextHolder extends ReportViewHolder implements View.OnClickListener {

        private ImageView picView;
        private TextView titleView;
        private TextView descView;
        private NewSubjectVO subject;
        private int position;
        public KnowledgeTextHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.iv_pic);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            // The whole row is clickable, not just the picture.
            itemView.setOnClickListener(this);
        }

        /**
         * Returns early when there is no subject. The row is then cleared and taps do nothing.
         */
        public void bind(SubjectBannerVO.SchemeBanner banner,int position){
            if(banner==null||banner.getSubject()==null){
                this.position=position;
                subject=null;
                picView.setImageDrawable(null);
                titleView.setText(null);
                descView.setText(null);
                return;
            }
            this.position=position;
            subject = banner.getSubject();
            // The row shows the subject's indexPic2 image.
            ImageLoader.loadPlain(picView, subject.getIndexPic2());
            titleView.setText(subject.getTitle());
            descView.setText(subject.getDescribe());
        }

        @Override
        protected void bindData(SchemeDetailState data) {

        }

        @Override
        public void onClick(View v) {
            if (subject == null) return;
            // Opens the subject detail page from the subject's full URL.
            ModuleServiceManager.getContentProvider().launchPageOfSubjectDetailWithFullUrl(v.getContext(),subject.getUrl());
        }
    }

    private static class KnowledgePicHolder extends ReportViewHolder implements View.OnClickListener {
        private ImageView picView;
        private NewBannerVO banner;
        private int position;
        public KnowledgePicHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.iv_pic);
            // Here only the picture takes taps.
            picView.setOnClickListener(this);
        }

        public void bind(SubjectBannerVO.SchemeBanner schemeBanner, int position){
            // On a missing banner nothing is updated, and the holder keeps the image and click
            // target it already had.
            if(schemeBanner==null||schemeBanner.getBanner()==null)return;
            this.position=position;
            banner = schemeBanner.getBanner();
            ImageLoader.loadPlain(picView, banner.getPic());
        }

        @Override
        protected void bindData(SchemeDetailState data) {

        }

        @Override
        public void onClick(View v) {
            if (banner != null) {
                // The tap is routed by the banner's strategy key and strategy type.
                UrlRouteHelper.routeByType(v.getContext(),banner.getStrategyKey(),banner.getStrategyType());
            }
        }
    }

    private static class KnowledgeTitleHolder extends ReportViewHolder {
        private TextView titleView;

        public KnowledgeTitleHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
        }

        @Override
        protected void bindData(SchemeDetailState data) {
            // The subject title is shown only when the state holds a scheme.
            if (data == null || data.getScheme() == null) return;
            titleView.setText(data.getScheme().getSubjectTitle());
        }
    }


}

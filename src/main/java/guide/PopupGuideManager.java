/*
 * One instance, reached through getInstance, holds three independent slots, one for each guide
 * kind. Each slot stays null until its setter is called, and a later set replaces the earlier
 * guide. GuideEvent carries a row's guide type, position, bounds and tag type; HideEvent and
 * ShowEvent carry nothing, and PopupEvent carries only its text. The three guide classes have only
 * final fields and are built through their create methods.
 */
package guide;

/**
 * Holds the pending first-use guides of the feed (tag, image tag, product), each anchored where
 * its row reported itself through a GuideEvent.
 */
public class PopupGuideManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final PopupGuideManager INSTANCE = new PopupGuideManager();

    /**
     * Null means no guide of that kind is pending, and the getters return the value as it stands.
     */
    private TagGuide tagGuide;
    private ImageTagGuide imageTagGuide;
    private ProductGuide productGuide;

    public static PopupGuideManager getInstance() {
        return INSTANCE;
    }

    public TagGuide getTagGuide() {
        return tagGuide;
    }

    public void setTagGuide(TagGuide tagGuide) {
        this.tagGuide = tagGuide;
    }

    public ImageTagGuide getImageTagGuide() {
        return imageTagGuide;
    }

    public void setImageTagGuide(ImageTagGuide imageTagGuide) {
        this.imageTagGuide = imageTagGuide;
    }

    public ProductGuide getProductGuide() {
        return productGuide;
    }

    public void setProductGuide(ProductGuide productGuide) {
        this.productGuide = productGuide;
    }

    /**
     * A row asking for a guide of guideType at its place on screen.
     */
    public static class GuideEvent {
        /**
         * Every field is final and set once in the constructor, so an event can be passed on
         * without being changed.
         */
        private final int guideType;
        private final int position;
        private final int left;
        private final int top;
        private final int width;
        private final int height;
        private final int tagType;

        public GuideEvent(int guideType, int position, int left, int top, int width, int height, int tagType) {
            this.guideType = guideType;
            this.position = position;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.tagType = tagType;
        }

        public int getGuideType() {
            return guideType;
        }

        public int getPosition() {
            return position;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getTagType() {
            return tagType;
        }
    }

    /** Hides the guide a screen shows. */
    public static class HideEvent {
    }

    /** Shows the guide a screen holds. */
    public static class ShowEvent {
    }

    /** Asks a screen to show a guide popup with this text. */
    public static class PopupEvent {
        /**
         * The text is kept exactly as given, null included.
         */
        private final String content;

        public PopupEvent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    public static class TagGuide {
        /**
         * The tag guide is placed by its vertical offset alone.
         */
        public final int top;

        /**
         * The constructor is private, so instances come only from create.
         */
        private TagGuide(int top) {
            this.top = top;
        }

        public static TagGuide create(int top) {
            return new TagGuide(top);
        }
    }

    public static class ImageTagGuide {
        public final int left;
        public final int top;
        public final int height;
        public final int width;
        public final int tagType;

        private ImageTagGuide(int left, int top, int height, int width, int tagType) {
            this.left = left;
            this.top = top;
            this.height = height;
            this.width = width;
            this.tagType = tagType;
        }

        /**
         * Takes height before width, unlike GuideEvent and ProductGuide.create, so a caller
         * copying bounds from a GuideEvent has to swap the two getters.
         */
        public static ImageTagGuide create(int left, int top, int height, int width, int tagType) {
            return new ImageTagGuide(left, top, height, width, tagType);
        }
    }

    public static class ProductGuide {
        public final int left;
        public final int top;
        public final int width;
        public final int height;
        public final int itemCount;

        private ProductGuide(int left, int top, int width, int height, int itemCount) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.itemCount = itemCount;
        }

        public static ProductGuide create(int left, int top, int width, int height, int itemCount) {
            return new ProductGuide(left, top, width, height, itemCount);
        }
    }
}

/*
 * Turns an HTML string into an Android Spannable. HtmlCleaner first parses the markup into a
 * TagNode tree. renderTag then walks that tree depth first, handing each element to the TagHandler
 * registered for its name and appending text nodes to one SpannableStringBuilder. A RenderState
 * shared across the walk is applied once the whole tree is done. An optional CancelSignal is
 * polled at every element and text node, and rendering stops with ParsingCancelledException when
 * it reports cancellation.
 */
package com.app;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.ralnevex.insurance.customer.AlignTagHandler;
import com.ralnevex.insurance.customer.BlockTagHandler;
import com.ralnevex.insurance.customer.DefaultResourceResolver;
import com.ralnevex.insurance.customer.FontFamily;
import com.ralnevex.insurance.customer.FontTagHandler;
import com.ralnevex.insurance.customer.HeadingStyle;
import com.ralnevex.insurance.customer.ImageTagHandler;
import com.ralnevex.insurance.customer.LinkTagHandler;
import com.ralnevex.insurance.customer.ListItemHandler;
import com.ralnevex.insurance.customer.MonospaceHandler;
import com.ralnevex.insurance.customer.PreHandler;
import com.ralnevex.insurance.customer.RenderState;
import com.ralnevex.insurance.customer.RepeatingTagHandler;
import com.ralnevex.insurance.customer.ResourceResolver;
import com.ralnevex.insurance.customer.StyleElementHandler;
import com.ralnevex.insurance.customer.StyleHandler;
import com.ralnevex.insurance.customer.StyleTagHandler;
import com.ralnevex.insurance.customer.SubscriptTagHandler;
import com.ralnevex.insurance.customer.SuperscriptTagHandler;
import com.ralnevex.insurance.customer.TagHandler;
import com.ralnevex.insurance.customer.TextUtil;
import com.ralnevex.htmlspanner.exception.ParsingCancelledException;
import com.ralnevex.htmlspanner.style.Style;
import com.ralnevex.htmlspanner.style.StyleValue;

import java.util.HashMap;
import java.util.Map;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HtmlSpanner {

    public boolean collapseWhitespace;
    public boolean enableImages;
    /**
     * When true, appendText turns every U+00A0 into a plain space before the whitespace check.
     */
    public boolean replaceNbsp;
    public HtmlCleaner cleaner;
    /**
     * Maps each tag name, as HtmlCleaner reports it, to its handler. Lookup is an exact string
     * match, and a later registration under the same name replaces the earlier one.
     */
    public Map<String, TagHandler> tagHandlers;
    public ResourceResolver resourceResolver;

    public HtmlSpanner() {
        this(createCleaner(), new DefaultResourceResolver());
    }

    public HtmlSpanner(HtmlCleaner cleaner, ResourceResolver resourceResolver) {
        this.replaceNbsp = false;
        this.collapseWhitespace = true;
        this.enableImages = true;

        this.cleaner = cleaner;
        this.resourceResolver = resourceResolver;
        tagHandlers = new HashMap<>();
        // This must come after the map is created, because registerHandler writes into tagHandlers
        // and calls init with this instance.
        registerDefaultHandlers();
    }

    public static HtmlCleaner createCleaner() {
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();
        props.setAdvancedXmlEscape(true);
        props.setOmitXmlDeclaration(true);
        props.setOmitDoctypeDeclaration(false);
        props.setTranslateSpecialEntities(true);
        props.setTransResCharsToNCR(true);
        props.setRecognizeUnicodeChars(true);
        props.setIgnoreQuestAndExclam(true);
        props.setUseEmptyElementTags(false);
        // Script and title elements are removed while cleaning, so their text never reaches the
        // output.
        props.setPruneTags("script,title");
        return cleaner;
    }

    /**
     * Several tags share one handler instance, for example i, em, cite and dfn. registerHandler
     * calls init on a shared instance once for each tag it is registered under.
     */
    public final void registerDefaultHandlers() {
        // Basic inline styles
        StyleHandler useItalic = new StyleHandler(new Style().setFontStyle(Style.FontStyle.ITALIC));
        registerHandler("i", useItalic);
        registerHandler("em", useItalic);
        registerHandler("cite", useItalic);
        registerHandler("dfn", useItalic);
        StyleHandler useBold = new StyleHandler(new Style().setFontWeight(Style.FontWeight.BOLD));
        registerHandler("b", useBold);
        registerHandler("strong", useBold);
        StyleHandler useIndent = new StyleHandler(new Style().setTextIndent(new StyleValue(2.0f, StyleValue.Unit.EM)));
        registerHandler("blockquote", useIndent);
        registerHandler("ul", useIndent);
        registerHandler("ol", useIndent);
        // createStyleHandler wraps the handler so that the element's style and alignment handling
        // applies around it.
        StyleHandler monospace = createStyleHandler(new MonospaceHandler());
        registerHandler("tt", monospace);
        registerHandler("code", monospace);
        registerHandler("style", new StyleElementHandler());

        StyleHandler nextLine = createStyleHandler(new StyleHandler());
        registerHandler("br", new RepeatingTagHandler(1, nextLine));
        StyleHandler newParagraph = new StyleHandler(
                new Style().setDisplayStyle(Style.DisplayStyle.BLOCK).setMarginBottom(new StyleValue(1.0f, StyleValue.Unit.EM)));
        TagHandler createParagraph = new BlockTagHandler(createStyleHandler(newParagraph));
        registerHandler("p", createParagraph);
        registerHandler("div", createParagraph);
        // The first HeadingStyle argument goes down by 0.1 from h1 to h6 (1.5 to 1.0), and the
        // second goes up by 0.1 (0.5 to 1.0).
        registerHandler("h1", createStyleHandler(new HeadingStyle(1.5f, 0.5f)));
        registerHandler("h2", createStyleHandler(new HeadingStyle(1.4f, 0.6f)));
        registerHandler("h3", createStyleHandler(new HeadingStyle(1.3f, 0.7f)));
        registerHandler("h4", createStyleHandler(new HeadingStyle(1.2f, 0.8f)));
        registerHandler("h5", createStyleHandler(new HeadingStyle(1.1f, 0.9f)));
        registerHandler("h6", createStyleHandler(new HeadingStyle(1.0f, 1.0f)));
        registerHandler("pre", new PreHandler());

        StyleHandler useBigger = new StyleHandler(new Style().setFontSize(new StyleValue(1.25f, StyleValue.Unit.EM)));
        registerHandler("big", useBigger);
        StyleHandler useSmaller = new StyleHandler(new Style().setFontSize(new StyleValue(0.8f, StyleValue.Unit.EM)));
        registerHandler("small", useSmaller);
        registerHandler("sub", new SubscriptTagHandler());
        registerHandler("sup", new SuperscriptTagHandler());
        StyleHandler useHorizontalAlignCenter = new StyleHandler(new Style().setTextAlignment(Style.TextAlignment.CENTER));
        registerHandler("center", useHorizontalAlignCenter);
        registerHandler("li", new ListItemHandler());

        registerHandler("a", new LinkTagHandler());
        registerHandler("img", new ImageTagHandler());
        registerHandler("font", new FontTagHandler());
        StyleHandler useInline = new StyleHandler(
                new Style().setDisplayStyle(Style.DisplayStyle.INLINE));
        TagHandler hInline = new BlockTagHandler(createStyleHandler(useInline));
        registerHandler("span", hInline);
    }

    /**
     * The result is a StyleTagHandler wrapping an AlignTagHandler wrapping the given styler. That
     * outer handler is what gets registered.
     */
    public static StyleHandler createStyleHandler(StyleHandler styler) {
        return new StyleTagHandler(new AlignTagHandler(styler));
    }

    /**
     * Convert HTML to Android Spannable.
     *
     * @param html An HTML string.
     * @return Spannable.
     */
    public Spannable fromHtml(String html) {
        // After a closing block tag, append an invisible trailing element
        if (html.endsWith("</div>") || html.endsWith("</p>")) {
            html = html + "<font size='1px';color='transparent'>a</font>";
        }
        TagNode root = cleaner.clean(html);
        return render(root, null);
    }

    /**
     * A fresh RenderState is created for each call. It is applied only after the whole tree has
     * been walked, so it acts on the finished text. ParsingCancelledException leaves this method
     * if the signal fires.
     */
    public Spannable render(TagNode root, CancelSignal cancelSignal) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        RenderState renderState = new RenderState();
        renderTag(ssb, root, renderState, cancelSignal);
        renderState.apply(this, ssb);
        return ssb;
    }

    /**
     * A null signal means rendering is never cancelled.
     */
    public final void checkCancelled(CancelSignal cancelSignal) {
        if (cancelSignal != null && cancelSignal.isCancelled()) {
            throw new ParsingCancelledException();
        }
    }

    public final void appendText(SpannableStringBuilder ssb, Object o, RenderState renderState, CancelSignal cancelSignal) {
        checkCancelled(cancelSignal);
        // The caller must pass a ContentNode; any other object throws ClassCastException here.
        ContentNode node = (ContentNode) o;
        String text = node.getContent().toString();
        text = TextUtil.normalizeText(text, false);
        if (this.isReplaceNbsp()) {
            text = text.replace('\u00A0', ' ');
        }
        // Whitespace-only text is not appended
        if (text.trim().length() > 0) {
            ssb.append(text);
        }
    }

    public final void renderTag(SpannableStringBuilder ssb, TagNode node, RenderState renderState, CancelSignal cancelSignal) {
        checkCancelled(cancelSignal);
        String name = node.getName();
        TagHandler handler = this.tagHandlers.get(name);
        // An unregistered tag gets a new, initialized default StyleHandler each time it is met, so
        // its children still render.
        if (handler == null) {
            handler = new StyleHandler();
            handler.init(this);
        }
        // The span starts before handleTagStart runs, so anything that method appends falls inside
        // this element's range.
        int spanStart = ssb.length();
        handler.handleTagStart(node, ssb, renderState);
        if (!handler.skipsChildren()) {
            // Children are visited in document order. Nested tags recurse, so recursion depth
            // follows the nesting depth of the HTML.
            for (Object child : node.getAllChildren()) {
                if (child instanceof ContentNode) {
                    appendText(ssb, child, renderState, cancelSignal);
                } else if (child instanceof TagNode) {
                    renderTag(ssb, (TagNode) child, renderState, cancelSignal);
                }
            }
        }
        // The end offset is read after all children are rendered, so it covers the element's whole
        // content.
        handler.handleTag(node, ssb, spanStart, ssb.length(), renderState);
    }

    public boolean isReplaceNbsp() {
        return replaceNbsp;
    }

    public boolean isImagesEnabled() {
        return enableImages;
    }

    /** Whether style attributes are read (StyleTagHandler); they are. */
    public boolean isStyleEnabled() {
        return true;
    }


    public void registerHandler(String tagName, TagHandler handler) {
        tagHandlers.put(tagName, handler);
        // init runs on every registration, including re-registrations and each tag a shared
        // handler is put under.
        handler.init(this);
    }

    public FontFamily getFontFamily(String name) {
        // Font lookup is left entirely to the configured ResourceResolver.
        FontFamily fontFamily = resourceResolver.resolveFontFamily(name);
        return fontFamily;
    }

    public boolean isCollapseWhitespace() {
        return collapseWhitespace;
    }

    public ResourceResolver getResourceResolver() {
        return resourceResolver;
    }

    /**
     * Polled before each element and each text node. Returning true makes rendering throw
     * ParsingCancelledException.
     */
    public interface CancelSignal {

        boolean isCancelled();

    }

}

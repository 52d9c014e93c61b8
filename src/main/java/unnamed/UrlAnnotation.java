/*
 * Annotation value holding a URL string. It equals another UrlAnnotation with an equal string and
 * is hashed by that string, so url must be non-null for equals and hashCode. toString gives
 * UrlAnnotation(url=...).
 */
package unnamed;

public final class UrlAnnotation implements AnnotationItem {
    public final String url;

    public UrlAnnotation(String str) {
        this.url = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UrlAnnotation && this.url.equals(((UrlAnnotation) obj).url)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return Helpers.concat("UrlAnnotation(url=", this.url, ")");
    }
}

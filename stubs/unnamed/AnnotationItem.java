package unnamed;

/** Stands in for compose-ui-text's AnnotatedString.Annotation (the marker of UrlAnnotation and its kin). */
public interface AnnotationItem {
}

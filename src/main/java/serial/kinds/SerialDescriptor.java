/*
 * Describes a serializable type: its serial name, kind, nullability and inline flag, and its
 * named, indexed elements with their annotations, optionality and nested descriptors.
 */
package serial.kinds;

import java.lang.annotation.Annotation;
import java.util.List;

public interface SerialDescriptor {

    String getSerialName();

    SerialKind getKind();

    int getElementsCount();

    String getElementName(int index);

    int getElementIndex(String name);

    List<Annotation> getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    List<Annotation> getAnnotations();

    boolean isNullable();

    boolean isInline();
}

/*
 * Turns class and field names into Android resource names. Field names lose a leading m prefix
 * first. The result then goes through a convention registered for the resource type if there is
 * one, otherwise through the subclass's own canonizeResourceName. joinWords, lowerFirstChar and
 * splitByCamelCase are helpers for subclasses.
 */
package com.mitaren.container.resources;

import com.mitaren.container.interfaces.IResourceNamingConvention;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class ResourceNamingConventionBase implements IResourceNamingConvention {
    public interface IResourceTypeNamingConvention {
        String canonizeResourceName(String name);
    }

    /**
     * Per-type overrides keyed by resource type name, such as layout or id; a later addConvention
     * for the same type replaces the earlier one.
     */
    private final Map<String, IResourceTypeNamingConvention> mConventions = new HashMap<>();

    protected abstract String canonizeResourceName(String className);

    public void addConvention(String resourceType, IResourceTypeNamingConvention convention) {
        mConventions.put(resourceType, convention);
    }

    protected String canonizeResourceName(String name, String resourceType) {
        if (mConventions.containsKey(resourceType)) {
            return mConventions.get(resourceType).canonizeResourceName(name);
        }

        return canonizeResourceName(name);
    }

    @Override
    public String getResourceNameByClass(Class aClass, String resourceType) {
        // Uses the simple name, so a nested class contributes only its own name and an anonymous
        // class an empty one.
        return canonizeResourceName(aClass.getSimpleName(), resourceType);
    }

    @Override
    public String getResourceNameByField(Field field, String resourceType) {
        String fieldName = field.getName();
        // Drop the leading 'm' member prefix, an 'm' before an uppercase letter
        if (fieldName.length() > 1 && fieldName.charAt(0) == 'm' && Character.isUpperCase(fieldName.charAt(1))) {
            // E.g. mTitle becomes Title, while mode and m stay unchanged because the second
            // character is lowercase or absent.
            fieldName = fieldName.substring(1);
        }
        return canonizeResourceName(fieldName, resourceType);
    }

    protected String joinWords(String[] words, String separator, boolean lowercase) {
        String text = "";

        if (words.length == 0) {
            return text;
        }

        for (int i = 0; i < words.length; ++i) {
            String word = words[i];
            if (lowercase) {
                word = word.toLowerCase(Locale.ENGLISH);
            }
            // The separator goes only between words, e.g. {Title, Text} with _ and lowercase gives
            // title_text.
            text += (i > 0 ? separator : "") + word;
        }

        return text;
    }

    protected String lowerFirstChar(String name) {
        char[] chars = name.toCharArray();
        // Requires a non-empty name, since an empty array has no first character to change.
        chars[0] = Character.toLowerCase(chars[0]);

        return new String(chars);
    }

    protected String[] splitByCamelCase(String name) {
        // The lookahead splits before each uppercase letter without dropping it, and the loop
        // removes any empty pieces, e.g. TitleText gives {Title, Text} and URLView gives {U, R, L,
        // View}.
        String[] words = name.split("(?=\\p{Upper})");
        List<String> transformedWords = new ArrayList<>();
        for (String word : words) {
            if (!"".equals(word)) {
                transformedWords.add(word);
            }
        }

        return transformedWords.toArray(new String[transformedWords.size()]);
    }

}

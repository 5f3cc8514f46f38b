/*
 * Caches reflection lookups per class in static StrongCache instances whose value providers
 * compute each entry on first request; nothing here clears them. It covers all fields, directly
 * implemented interfaces, class annotations, and fields or methods grouped by annotation type.
 * Each walk starts at the given class and climbs superclasses, stopping before Object, so Object's
 * own members and annotations are never included.
 */
package com.mitaren.container.shared;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Reflector {
    private static final StrongCache<Class, ClassFieldCache> sFieldCache = new StrongCache<>(new Cache.IValueProvider<Class, ClassFieldCache>() {
        @Override
        public final ClassFieldCache get(Class key) {
            return new ClassFieldCache(key);
        }
    });

    private static final StrongCache<Class, ClassMethodCache> sMethodCache = new StrongCache<>(new Cache.IValueProvider<Class, ClassMethodCache>() {
        @Override
        public final ClassMethodCache get(Class key) {
            return new ClassMethodCache(key);
        }
    });

    private static final StrongCache<Class, Field[]> sAllFieldCache = new StrongCache<>(new Cache.IValueProvider<Class, Field[]>() {
        @Override
        public Field[] get(Class key) {
            // Fields are collected subclass first, including private and static ones. A superclass
            // field hidden by a same-named subclass field stays as a separate entry.
            List<Field> fields = new ArrayList<>();
            while (key != Object.class) {
                Collections.addAll(fields, key.getDeclaredFields());
                key = key.getSuperclass();
            }
            return fields.toArray(new Field[fields.size()]);
        }
    });

    private static final StrongCache<Class, Class[]> sAllInterfacesCache = new StrongCache<>(new Cache.IValueProvider<Class, Class[]>() {
        @Override
        public Class[] get(Class key) {
            // Only interfaces named directly by each class in the chain are gathered, not the
            // interfaces those extend. The set drops duplicates, so the array's order is
            // unspecified.
            Set<Class> interfaces = new HashSet<>();
            while (key != Object.class) {
                Collections.addAll(interfaces, key.getInterfaces());
                key = key.getSuperclass();
            }
            return interfaces.toArray(new Class[interfaces.size()]);
        }
    });

    private static final StrongCache<Class, Map<Class<? extends Annotation>, Annotation>> sAnnotationsByClassCache = new StrongCache<>(new Cache.IValueProvider<Class, Map<Class<? extends Annotation>, Annotation>>() {
        @Override
        public Map<Class<? extends Annotation>, Annotation> get(Class key) {
            Map<Class<? extends Annotation>, Annotation> classAnnotations = new HashMap<>();
            while (key != Object.class){
                Annotation[] annotations = key.getAnnotations();
                // Later puts overwrite earlier ones while the walk moves toward Object, so for an
                // annotation type present at several levels the highest superclass's value is
                // kept. Example: a subclass with @A(1) under a superclass with @A(2) yields @A(2).
                for (Annotation annotation : annotations){
                    classAnnotations.put(annotation.annotationType(), annotation);
                }
                key = key.getSuperclass();
            }
            return classAnnotations;
        }
    });

    abstract static class ClassMemberCacheBase<M extends AccessibleObject> {
        final Class<M> mMemberType;
        /**
         * Holds member lists per annotation type; each is created empty on first lookup and filled
         * only by the constructor.
         */
        final StrongCache<Class<? extends Annotation>, List<M>> mLists = new StrongCache<Class<? extends Annotation>, List<M>>(new Cache.IValueProvider<Class<? extends Annotation>, List<M>>() {
            @Override
            public List<M> get(Class<? extends Annotation> key) {
                return new ArrayList<>();
            }
        });

        private final StrongCache<Class<? extends Annotation>, M[]> mArrays = new StrongCache<Class<? extends Annotation>, M[]>(new Cache.IValueProvider<Class<? extends Annotation>, M[]>() {
            @Override
            public M[] get(Class<? extends Annotation> key) {
                // Built once from the finished list, so an annotation type with no members gets an
                // empty array rather than null. Array.newInstance creates a Field[] or Method[],
                // which keeps the unchecked cast valid.
                List<M> list = mLists.get(key);
                return list.toArray((M[])Array.newInstance(mMemberType, list.size()));
            }
        });

        protected ClassMemberCacheBase(Class clazz, Class<M> memberType){
            mMemberType = memberType;
            // Each declared annotation of a member files it under that annotation's type, so a
            // member with two annotations appears in two lists. Subclass members precede
            // superclass ones, and an overriding method and the method it overrides are both
            // listed if both are annotated.
            while (clazz != Object.class){
                for (M m : getMembersForClass(clazz)){
                    for (Annotation annotation : m.getDeclaredAnnotations()){
                        mLists.get(annotation.annotationType())
                                .add(m);
                    }
                }

                clazz = clazz.getSuperclass();
            }
        }

        public M[] getMembers(Class<? extends Annotation> annotationType){
            return mArrays.get(annotationType);
        }

        protected abstract M[] getMembersForClass(Class clazz);
    }

    static class ClassFieldCache extends ClassMemberCacheBase<Field> {
        public ClassFieldCache(Class clazz){
            super(clazz, Field.class);
        }

        @Override
        protected Field[] getMembersForClass(Class clazz) {
            return clazz.getDeclaredFields();
        }
    }

    static class ClassMethodCache extends ClassMemberCacheBase<Method> {
        public ClassMethodCache(Class clazz){
            super(clazz, Method.class);
        }

        @Override
        protected Method[] getMembersForClass(Class clazz) {
            return clazz.getDeclaredMethods();
        }
    }

    public static Field[] getAllFields(Class clazz){
        return sAllFieldCache.get(clazz);
    }
    public static Class[] getAllInterfaces(Class clazz){
        return sAllInterfacesCache.get(clazz);
    }

    public static <A extends Annotation> Field[] getAnnotatedFields(Class clazz, Class<A> annotationClass) {
        ClassFieldCache classFieldCache = sFieldCache.get(clazz);
        return classFieldCache.getMembers(annotationClass);
    }

    public static <A extends Annotation> Method[] getAnnotatedMethods(Class clazz, Class<A> annotationClass) {
        ClassMethodCache classMethodCache = sMethodCache.get(clazz);
        return classMethodCache.getMembers(annotationClass);
    }


    public static Annotation[] getClassAnnotations(Class clazz){
        // values() holds one annotation per type, taken from the cache above; a new array is built
        // on every call.
        Collection<Annotation> annotations = sAnnotationsByClassCache.get(clazz).values();
        return annotations.toArray(new Annotation[annotations.size()]);
    }
}

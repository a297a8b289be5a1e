// Stand-in for Google Play services (the on-device host app and Google's servers): the signed-in person.
package com.google.android.gms.plus.model.people;

public final class Person {
    private final Image image;

    public Person(String imageUrl) {
        image = new Image(imageUrl);
    }

    public boolean hasImage() {
        return image.hasUrl();
    }

    public Image getImage() {
        return image;
    }

    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public boolean hasUrl() {
            return url != null;
        }

        public String getUrl() {
            return url;
        }
    }
}

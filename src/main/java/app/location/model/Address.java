/*
 * Holds an immutable set of address parts plus a combined formatted string. Values are collected
 * in the mutable AddressBuilder and copied once into final fields when build runs. The formatted
 * string cannot be set directly; build derives it by concatenating the non-null parts in a fixed
 * order with no separators. It skips the district when the district repeats a municipality name
 * already present in the city.
 */
package app.location.model;

/**
 * 
 * 该对象包含了所有可用的字段，详见 BDLocation 类定义
 */
public final class Address {

    /** 省， */
    public final String province;

    /** 国家 * */
    public final String country;

    /** 城市名称 * */
    public final String city;

    /** 区 */
    public final String district;

    /** 获取镇信息 */
    public final String town;

    /** 街道 */
    public final String street;

    /** 街道头门牌号 * */
    public final String streetNumber;

    /** POI名称 * */
    public final String poi;

    /** 格式化地址 **/
    public final String formattedAddress;

    /**
     * Reachable only through AddressBuilder.build, so each Address reflects one builder's values
     * at that moment.
     */
    private Address(AddressBuilder addressBuilder) {
        this.province = addressBuilder.province;
        this.country = addressBuilder.country;
        this.city = addressBuilder.city;
        this.district = addressBuilder.district;
        this.town = addressBuilder.town;
        this.street = addressBuilder.street;
        this.streetNumber = addressBuilder.streetNumber;
        this.poi = addressBuilder.poi;
        this.formattedAddress = addressBuilder.formattedAddress;
    }

    /**
     * Each setter returns the builder for chaining; a part that is never set stays null and is
     * left out of the formatted address.
     */
    public static class AddressBuilder {

        private String province = null;
        private String country = null;
        private String city = null;
        private String district = null;
        private String town = null;
        private String street = null;
        private String streetNumber = null;
        private String poi = null;
        private String formattedAddress = null;

        /**
         * The four municipality names, matched with contains, so a city value such as 北京市 still
         * matches 北京.
         */
        private static final String municipality1 = "北京";
        private static final String municipality2 = "天津";
        private static final String municipality3 = "重庆";
        private static final String municipality4 = "上海";

        public AddressBuilder setProvince(final String province) {
            this.province = province;
            return this;
        }

        public AddressBuilder setCountry(final String country) {
            this.country = country;
            return this;
        }

        public AddressBuilder setCity(final String city) {
            this.city = city;
            return this;
        }

        public AddressBuilder setDistrict(final String district) {
            this.district = district;
            return this;
        }

        public AddressBuilder setTown(final String town) {
            this.town = town;
            return this;
        }

        public AddressBuilder setStreet(final String street) {
            this.street = street;
            return this;
        }

        public AddressBuilder setStreetNumber(final String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public AddressBuilder setPoi(final String poi) {
            this.poi = poi;
            return this;
        }

        public Address build() {

            // Concatenation order is province, city, district, street, streetNumber, poi, with
            // nothing placed between the parts.
            StringBuffer buff = new StringBuffer();
            if (province != null)
                buff.append(province);
            if (city != null)
                buff.append(city);

            // 格式不能包含[北京 北京]，[上海 上海]，[天津 天津]，[重庆 重庆]
            if (city != null && district != null
                    && !((city.contains(municipality1) && district.contains(municipality1)))
                    && !((city.contains(municipality4) && district.contains(municipality4)))
                    && !((city.contains(municipality2) && district.contains(municipality2)))
                    && !((city.contains(municipality3) && district.contains(municipality3)))) {
                // Example: city 上海市 with district 上海 is skipped, giving 上海市 followed by the
                // street; city 上海市 with district 浦东新区 gives 上海市浦东新区. The district is also dropped
                // whenever city is null.
                buff.append(district);
            }

            if (street != null)
                buff.append(street);
            if (streetNumber != null)
                buff.append(streetNumber);
            if (poi != null)
                buff.append(poi);
            // A fresh builder with no parts leaves the buffer empty, so formattedAddress stays
            // null rather than becoming an empty string.
            if (buff.length() > 0) {
                formattedAddress = buff.toString();
            }
            // The builder stays usable after build; a later build recomputes the formatted string
            // from its current fields.
            return new Address(this);
        }
    }

}
